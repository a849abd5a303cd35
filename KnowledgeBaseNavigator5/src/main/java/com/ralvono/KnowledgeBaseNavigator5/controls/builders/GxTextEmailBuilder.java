/*
 * Builds a list-row control for an email value: a label holding the raw value, followed by a
 * square email icon. Clicking the icon passes the raw value to Utils.processMail. The icon's size
 * comes from the parent cell, and the row is wrapped by createFieldManager.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;

public class GxTextEmailBuilder extends GxTextBuilder
{
	public IGxEdit buildListUserControl()
	{
		long lStyle = 0;
		// The parent of mItemLayout must be a CellDefinition, or this cast throws
		// ClassCastException.
		CellDefinition cellDef = (CellDefinition) mItemLayout.getParent();
		// The icon is a square sized to the smaller side of the cell
		int iHeight = cellDef.AbsoluteWidth;
		// For example, a 200x40 cell gives iHeight 40.
		if (cellDef.AbsoluteHeight < iHeight)
			iHeight = cellDef.AbsoluteHeight;
		
		int iMargin = 4;
		int AlignmentLayoutManager = 4;		
		GxHorizontalFieldManager MainLayout =  new GxHorizontalFieldManager();
		// FOCUSABLE lets the icon take focus and clicks, while lStyle adds no bits as long as it
		// is 0.
		WebBitmapField oIcon = new WebBitmapField("",  "",MyApplication.getInstance().getDefaultImageLoader(), false,true, Field.FOCUSABLE | lStyle);
		oIcon.setImage(ImageLoader.resizeFile(EncodedImage.getEncodedImageResource("action_email.png"),iHeight, iHeight, AlignmentLayoutManager));
		// The image is resized to iHeight square, but the field is fixed one pixel smaller, so 40
		// gives a 39x39 field with a 4-pixel margin on every side.
		oIcon.setFixedSize(iHeight - 1 , iHeight - 1 , AlignmentLayoutManager);
		oIcon.setMargin(iMargin, iMargin, iMargin, iMargin);
		oIcon.setGxFieldActions(new GxFieldActionsCallback()
		{
			public boolean navigationClick(int status, int time)
			{
				// mRawValue is read from the builder when the click happens, and processMail's
				// result is returned as the click outcome.
				return Utils.processMail(mRawValue);
			}
		});
		
		GxLabelField oFieldText = new GxLabelField(mRawValue, lStyle);
		// The text is added first, so it comes before the icon in the horizontal layout.
		MainLayout.add(oFieldText);
		MainLayout.add(oIcon);
		// Only the text label is themed.
		setTheme(oFieldText, 0 );
		
		return createFieldManager(MainLayout);
	
	}

	

}
