/*
 * For list rows, shows an email value as a label followed by a square, focusable email icon.
 * Clicking the icon passes the raw value to Utils.processMail and returns that call's result as
 * the click outcome. The icon is sized from the parent cell, and detail controls come unchanged
 * from GxTextBuilder.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;

public class GxTextEmailBuilder extends GxTextBuilder
{
	@Override
	public IGxEdit buildListUserControl()
	{
		CellDefinition cellParent = (CellDefinition) mItemLayout.getParent();
		// With the mask at zero, FOCUSABLE is the only style flag on the icon, and the label gets
		// no style bits.
		long mask = 0;

		int width = cellParent.AbsoluteWidth;
		int height = cellParent.AbsoluteHeight;
		// The icon side is the smaller cell dimension, e.g. width 120 and height 40 give 40, so
		// the icon fits the row height.
		int bitmapWebSize = height < width ? height : width;
		GxHorizontalFieldManager hfm = new GxHorizontalFieldManager();
		WebBitmapField bitmap = new WebBitmapField("", "", MyApplication.getInstance().getDefaultImageLoader(), false, true, Field.FOCUSABLE | mask);
		bitmap.setImage(ImageLoader.resizeFile(EncodedImage.getEncodedImageResource("action_email.png"), bitmapWebSize, bitmapWebSize, 4));
		// The image is resized to the full side, e.g. 40x40, while the field is fixed one pixel
		// smaller (39x39) with 4-pixel margins.
		bitmap.setFixedSize(bitmapWebSize - 1, bitmapWebSize - 1, 4);
		bitmap.setMargin(4, 4, 4, 4);
		bitmap.setGxFieldActions(new GxFieldActionsCallback()
		{
			public boolean navigationClick(int status, int time)
			{
				return Utils.processMail(mRawValue);
			}
		});

		// The label shows the raw value, not mFormatedValue, and the icon is added after it so it
		// sits to the right.
		GxLabelField editField = new GxLabelField(mRawValue, mask);
		hfm.add(editField);
		hfm.add(bitmap);

		setTheme(editField, 0);

		return createFieldManager(hfm);
	}
}
