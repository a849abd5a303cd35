/*
 * Builds location attribute controls. List rows show the raw value as a label next to a marker
 * image; when the value is non-empty and the control is enabled, clicking the marker opens an
 * embedded map screen for that location. Detail views show an editable text field or a read-only
 * label, each wrapped with the attribute icon by addDomainActions.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.EmbeddedMapScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapLocation;

public class GxDomainLocationControl extends GxDomainBaseBuilder {

	@Override
	public IGxEdit buildListUserControl() {
		long style = 0;
		GxHorizontalFieldManager mainManager = new GxHorizontalFieldManager();

		GxLabelField textField = new GxLabelField(mRawValue, style);
		mainManager.add(textField);

		WebBitmapField imageField = null;

		// The marker gets a different style depending on whether there is a value to show on a
		// map.
		if (Services.Strings.hasValue(mRawValue))
			imageField = new WebBitmapField("", "action_marker.png",
					mImageLoader, false, 18014458639024128L);
		else
			imageField = new WebBitmapField("", "action_marker.png",
					mImageLoader, false, 60129542144L);

		if (Services.Strings.hasValue(mRawValue) && mIsEnabled) {
			imageField.setGxFieldActions(new GxFieldActionsCallback() {
				@Override
				public boolean navigationClick(int status, int time) {
					// The map screen gets a MapLocation built from the raw value, is pushed with a
					// transition, and its close callback does nothing.
					MapLocation mapLocation = new MapLocation(mRawValue, "");
					EmbeddedMapScreen screen = mControlFactory.CreateMapScreen(
							mapLocation, "", false, false, ActionsHelper.ActionsContext);
					screen.setOnCloseCallBack(new IScreenClosedCallBack() {
						@Override
						public void onScreenCallback(Object ob) {

						}
					});

					MyApplication.getInstance()
							.setTransition(null, screen, (short) 5);
					MyApplication.getInstance().pushScreen(screen);
					return true;
				}
			});
		}
		imageField.setPadding(5, 5, 5, 5);
		mainManager.add(imageField);

		// Only the label is themed; the marker keeps its own padding and style.
		setTheme(textField, 0);
		return createFieldManager(mainManager);
	}

	@Override
	protected IGxEdit buildDetailUserControl() {
		GxEditText editField = null;
		if (mIsEnabled) {
			editField = new GxEditText("", mRawValue, 1000000, 22517998136852480L);
			editField.setGXId(mItemLayout.getDataId());
			addEditableField(editField);
			setTheme(editField, 0);
			return addDomainActions(editField);
		} else {
			// Unlike the base builder's label, this read-only label has no click action.
			GxLabelField textField = new GxLabelField(mRawValue, 
					27021597764222979L);
			setTheme(textField, 0);
			return addDomainActions(textField);
		}
	}
}
