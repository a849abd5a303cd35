/*
 * Builds the control for an HTML attribute. In a list, a value starting with "http" or "www"
 * appears as a square URL icon that opens the value in a BrowserContentScreen when clicked; any
 * other value appears as an empty label. The content field can be paired with a themed caption
 * placed at the top or beside it. In detail mode, an enabled control is an editable text box
 * holding the formatted value, and a disabled one renders the raw value as HTML.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxHTMLComponentField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.BrowserContentScreen;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;

public class GxHTMLFieldBuilder extends GxUserControlBuilder
{
	@Override
	public IGxEdit buildListUserControl()
	{
		CellDefinition parent = (CellDefinition)mItemLayout.getParent();
		String labelTxt = getLabel();

		// labelFlags is 0, so OR-ing it into fieldFlags and into the field styles changes nothing.
		long labelFlags = 0;

		long fieldFlags = 0x3000000000000000L | labelFlags;

		// The icon side is the smaller of the parent cell's width and height: an 80x48 cell gives
		// 48.
		int imageSize = parent.AbsoluteWidth;

		if (parent.AbsoluteHeight < parent.AbsoluteWidth)
		{
			imageSize = parent.AbsoluteHeight;
		}

		IGxThemeField contentField;
		ThemeClassDefinition contentClass = null, labelClass = null;

		if (Services.Strings.hasValue(mRawValue) && (mRawValue.toLowerCase().startsWith("http") || mRawValue.toLowerCase().startsWith("www")))
		{
			contentField = new WebBitmapField("", "", MyApplication.getInstance().getDefaultImageLoader(), false, true, Field.FOCUSABLE | labelFlags);
			EncodedImage image = EncodedImage.getEncodedImageResource("action_url.png");

			// The icon is resized to imageSize square, and the field is fixed one pixel smaller:
			// 48 gives a 47x47 field.
			image = ImageLoader.resizeFile(image, imageSize, imageSize, 4);

			((WebBitmapField)contentField).setImage(image);
			((WebBitmapField)contentField).setFixedSize(imageSize - 1, imageSize - 1, 4);
			((WebBitmapField)contentField).setMargin(4, 4, 4, 4);
			((WebBitmapField)contentField).setGxFieldActions(new GxFieldActionsCallback()
			{
				// A click opens the raw value in a browser screen and returns true, so the event
				// isn't passed on.
				public boolean navigationClick(int status, int time)
				{
					BrowserContentScreen action = new BrowserContentScreen("", mRawValue, true);
					MyApplication.getInstance().pushScreen(action);
					return true;
				}
			});
		}
		else
		{
			contentField = new GxLabelField("", 0L);
		}

		GxLabelField labelField = new GxLabelField(labelTxt, labelFlags);

		// The content theme comes from the item's theme class, and the label theme from that
		// class's label class. If either is missing, null is passed to applyTheme.
		if (mItemLayout != null)
		{
			contentClass = mItemLayout.getThemeClass();

			if (contentClass != null)
				labelClass = contentClass.getLabelClass();
		}

		labelField.applyTheme(labelClass);

		GxFieldManager result;
		// "none" in any case drops the caption. Otherwise the caption goes on top only for "Top",
		// and any other position passes false.
		if (mLabelPosition.equalsIgnoreCase("none"))
		{
			result = createFieldManager(contentField, null, parent, true, fieldFlags);
		}
		else
		{
			result = createFieldManager(contentField, labelField, parent, mLabelPosition.equalsIgnoreCase("Top"), fieldFlags);
		}
		result.applyTheme(contentClass);
		return result;
	}


	@Override
	protected IGxEdit buildDetailUserControl()
	{
		// Enabled controls are registered through addEditableField; the read-only HTML view isn't.
		if (mIsEnabled)
		{
			GxEditText txtControl = new GxEditText("", mFormatedValue, 1000000, 4503599627370496L);

			setTheme(txtControl, 0);

			addEditableField(txtControl);

			return this.createFieldManager(txtControl);
		}
		else
		{
			return this.createFieldManager(new GxHTMLComponentField(mRawValue, true));
		}
	}
}
