/*
 * Shared base for the domain builders: list rows show a square icon, and detail views show a text
 * field or label, each wrapped in an aligned field manager with the attribute icon. Clicks on the
 * icon or label call processCurrentItem with mRawValue, which subclasses override; the default
 * opens the value in the browser. Subclasses choose the icon through getImage and the edit style
 * through isMultimediaDomainAction.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;

public abstract class GxDomainBaseBuilder extends GxUserControlBuilder {

	@Override
	public boolean processCurrentItem(String action) {
		return Utils.launchBrowser(mRawValue);
	}

	protected String getImage() {
		return "stub.png";
	}

	@Override
	public IGxEdit buildListUserControl() {
		CellDefinition cellDefinition = (CellDefinition) mItemLayout
				.getParent();

		// The icon is a square as wide as the cell's smaller side; for a cell 60 wide and 40 high,
		// the size is 40.
		int minLength = cellDefinition.AbsoluteWidth;
		int maxLength = cellDefinition.AbsoluteHeight;
		if (maxLength < minLength)
			minLength = maxLength;

		WebBitmapField imageField = getBitMap(minLength);

		return createFieldManager(imageField);

	}

	private WebBitmapField getBitMap(int size) {
		WebBitmapField imageField = new WebBitmapField("", "",
				MyApplication.getInstance().getDefaultImageLoader(), false,
				true, Field.FOCUSABLE);

		imageField.setImage(ImageLoader.resizeFile(
				EncodedImage.getEncodedImageResource(getImage()), size, size,
				4));

		// The fixed size is four less than size, and the padding adds two per side, so a size of
		// 40 gives 36 plus 2 and 2, which is 40 in total.
		imageField.setFixedSize(size - 4, size - 4, 4);
		imageField.setPadding(2, 2, 2, 2);

		imageField.setGxFieldActions(new GxFieldActionsCallback() {
			@Override
			public boolean navigationClick(int status, int time) {
				return processCurrentItem(mRawValue);
			}
		});

		return imageField;
	}

	protected GxAllignedFieldsManager addDomainActions(IGxThemeField field) {
		GxAllignedFieldsManager container = createFieldManager(field);

		IGxEdit imageField = getAttIcon(field);

		if (imageField != null) {
			container.setIcon(imageField.getField());
		}

		// The container takes the field's visibility, so a hidden field hides its whole row, icon
		// included.
		container.setVisible(field.getVisibility());

		return container;
	}

	protected boolean isMultimediaDomainAction() {
		return false;
	}

	protected IGxEdit buildBaseDetailUserControl() {
		GxEditText editField = null;
		// Disabled values get a read-only label that is clickable only when it has a value, and it
		// is returned without an id or editable registration.
		if (!mIsEnabled) {
			GxLabelField textField = new GxLabelField(mRawValue,
					27021597764222982L);
			if (Services.Strings.hasValue(mRawValue)) {
				textField.setGxFieldActions(new GxFieldActionsCallback() {
					@Override
					public boolean navigationClick(int status, int time) {
						return processCurrentItem(mRawValue);
					}
				});
			}
			setTheme(textField, 0);
			return addDomainActions(textField);
		} else {

			if (isMultimediaDomainAction())
				editField = new GxEditText("", mRawValue, 1000000,
						27021597764222976L);
			else
				editField = new GxEditText("", mRawValue, 1000000,
						22517998136852480L);
		}

		editField.setGXId(mItemLayout.getDataId());
		addEditableField(editField);
		setTheme(editField, 0);
		return addDomainActions(editField);

	}
}
