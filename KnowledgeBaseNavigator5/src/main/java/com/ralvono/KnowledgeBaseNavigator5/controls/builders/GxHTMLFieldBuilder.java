/*
 * Builds the field for HTML content. In a list, a value starting with "http" or "www" becomes a
 * square link icon that opens the value in a browser screen; any other value shows an empty label.
 * The caption is placed next to the value according to mLabelPosition, and the item's theme class
 * styles the container. In detail mode, an enabled field edits the formatted value as text, while
 * a disabled one renders the raw value as HTML.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxHTMLComponentField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.BrowserContentScreen;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.Field;

public class GxHTMLFieldBuilder extends GxUserControlBuilder
{
	
	public IGxEdit buildListUserControl()
	{
		CellDefinition cell = (CellDefinition) mItemLayout.getParent();
		String layoutCaption = getLabel();

		long style = 0L;
		long containerStyle = 0x3000000000000000L | style;

		IGxThemeField value;
		// The icon is square, with a side equal to the smaller cell dimension. A 80x40 cell gives
		// a 40x40 image and a 39x39 fixed field.
		int width = cell.AbsoluteWidth;
		int height = cell.AbsoluteHeight;
		if (height < width)
			width = height;

		if (Services.Strings.hasValue(mRawValue) && (mRawValue.toLowerCase().startsWith("http")|| mRawValue.toLowerCase().startsWith("www")))
		{
			//the icon
			value = new WebBitmapField("", "", MyApplication.getInstance().getDefaultImageLoader(), false, true, Field.FOCUSABLE | style);
			EncodedImage img = EncodedImage.getEncodedImageResource("action_url.png");
			img = ImageLoader.resizeFile(img, width,width, 4);
			((WebBitmapField)value).setImage(img);
			((WebBitmapField)value).setFixedSize(width-1, width-1, 4);
			((WebBitmapField)value).setMargin(4,4,4,4);
			((WebBitmapField) value).setGxFieldActions(new GxFieldActionsCallback() {
				
				@Override
				public boolean navigationClick(int status, int time) {
					
					// The anonymous callback reads mRawValue when the icon is clicked and pushes a
					// browser screen for it.
					BrowserContentScreen p = new BrowserContentScreen("", mRawValue, true);
					((UiApplication) MyApplication.getInstance()).pushScreen(p);
					return true;
				}
			});
		}
		else
		{
			value = new GxLabelField("", 0L);
		}

		GxLabelField label = new GxLabelField(layoutCaption, style);
		

		ThemeClassDefinition fieldClass = null;
		ThemeClassDefinition labelClass = null;
		if (mItemLayout != null)
		{
			fieldClass = mItemLayout.getThemeClass();
			if (fieldClass != null)
				labelClass = fieldClass.getLabelClass();
		}
		// labelClass stays null when the item has no theme class, and that null is passed on to
		// applyTheme.
		label.applyTheme(labelClass);
	

		GxFieldManager container = null;

		// "none" drops the caption entirely. Any other position passes the label, with the boolean
		// true only for "Top".
		if (mLabelPosition.equalsIgnoreCase("none"))
		{
			container = createFieldManager(value, null, cell, true, containerStyle);
		}
		else
		{
			container = createFieldManager(value, label, cell, mLabelPosition.equalsIgnoreCase("Top"), containerStyle);
		}
		container.applyTheme(fieldClass);

		return container;
	}

	protected IGxEdit buildDetailUserControl() 
	{
	if (mIsEnabled)
	{	
		GxEditText value = new GxEditText(mFormatedValue, 1000000, 4503599627370496L);
		setTheme(value, 0);
		// Only the editable branch registers its field with addEditableField, so the disabled HTML
		// view is never collected as an edit.
		addEditableField(value);
		return createFieldManager(value);
	}
	else
	{
		GxHTMLComponentField value = new GxHTMLComponentField(mRawValue, true);

		return createFieldManager(value);
	}
}

}
