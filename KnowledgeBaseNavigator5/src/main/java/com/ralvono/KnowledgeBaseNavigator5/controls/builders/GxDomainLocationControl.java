/*
 * Builds the location domain's list and detail controls. The list form shows the raw value as a
 * label beside a marker image, and tapping the image opens a map screen for that value. The detail
 * form shows an editable text field when the control is enabled and a read-only label otherwise,
 * each wrapped by addDomainActions. Both forms take their text from mRawValue and finish with
 * setTheme.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;

import net.rim.device.api.ui.UiApplication;

public class GxDomainLocationControl extends GxDomainBaseBuilder {	
	public IGxEdit buildListUserControl() {
		GxHorizontalFieldManager horizontal = new GxHorizontalFieldManager();
		GxLabelField txtValue = new GxLabelField(mRawValue, 00);
		horizontal.add(txtValue);
		WebBitmapField image = null;
		// The marker image is created with one of two constructor constants, chosen by whether the
		// location value is non-empty. The same image object is then reused as fieldImage.
		if (Services.Strings.hasValue(mRawValue)) {
			image = new WebBitmapField(
					"",
					"action_marker.png",
					mImageLoader,
					false,
					18014458639024128L);
		} else {
			image = new WebBitmapField(
					"",
					"action_marker.png",
					mImageLoader,
					false,
					60129542144L); 
		}
		final WebBitmapField fieldImage = image;		
		
		// The map action is attached only when there is a value to locate and the control is
		// enabled. An empty or disabled location shows a marker that does nothing when clicked.
		if (Services.Strings.hasValue(mRawValue) && mIsEnabled) {
			image.setGxFieldActions(new GxFieldActionsCallback() {
				@Override
				public boolean navigationClick(int status, int time) {
					// The raw value becomes the map location; the second MapLocation argument is
					// passed as an empty string.
					MapLocation l = new MapLocation(mRawValue, "");

					BaseSimpleScreen mapScreen = mControlFactory
							.CreateMapScreen(l, "", false, false, ActionsHelper.ActionsContext);
					// The close callback has an empty body, so closing the map leaves this control
					// unchanged.
					mapScreen.setOnCloseCallBack(new IScreenClosedCallBack() {	
						@Override
						public void onScreenCallback(Object param) {
						}
					});
					MyApplication.getInstance().setTransition(null, mapScreen, (short) 5);
					((UiApplication) MyApplication.getInstance()).pushScreen(mapScreen);
					// Returning true reports the click as handled once the map screen is pushed.
					return true;
				}
			});	
		}						

		fieldImage.setPadding(5, 5, 5, 5);		
		horizontal.add(fieldImage);
		
		setTheme(txtValue,0);
		return this.createFieldManager(horizontal);
	}
	
	/**
	 * Both branches return the manager built by addDomainActions, not the bare field. Only the
	 * enabled branch tags the field with the item's data id and registers it through
	 * addEditableField, so a disabled location is never collected as an edited value.
	 */
	protected IGxEdit buildDetailUserControl() {				
		IGxEdit control = null;				
		if (mIsEnabled) {	
			GxEditText txtValue = new GxEditText(mRawValue, 1000000, 0x50000000000000L);
			txtValue.setGXId(mItemLayout.getDataId());
			addEditableField(txtValue);
			
			GxAllignedFieldsManager mgr = addDomainActions(txtValue);
			txtValue.setCaptionField(mLabelField);	
			
			setTheme(txtValue, 0);
			control = mgr;
		}
		else {
			GxLabelField txtValue = new GxLabelField(mRawValue, 0x60000000000003L);
			GxAllignedFieldsManager mgr = addDomainActions(txtValue);
			txtValue.setCaptionField(mLabelField);	
			setTheme(txtValue, 0);
			control = mgr;
		}
		                
		return control;
	}

}
