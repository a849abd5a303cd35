/*
 * Builds a list-row control for a phone value: a label holding the raw value, followed by a call
 * icon and an SMS icon. The call icon passes the raw value to Utils.processCall, and the SMS icon
 * passes it to ApiSmsAction.SendSMS. Both icons are squares sized from the parent cell, and the
 * row is wrapped by createFieldManager.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiSmsAction;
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

public class GxTextPhoneBuilder extends GxTextBuilder
{
	public IGxEdit buildListUserControl()
	{
		long lStyle = 0;
		// The parent of mItemLayout must be a CellDefinition, or this cast throws
		// ClassCastException.
		CellDefinition cellDef = (CellDefinition) mItemLayout.getParent();
		// The icons are squares sized to the smaller side of the cell
		int iHeight = cellDef.AbsoluteWidth;
		// For example, a 50x120 cell gives iHeight 50 for both icons.
		if (cellDef.AbsoluteHeight < iHeight)
			iHeight = cellDef.AbsoluteHeight;
		
		int iMargin = 4;
		int AlignmentLayoutManager = 4;		
		GxHorizontalFieldManager MainLayout =  new GxHorizontalFieldManager();
		// FOCUSABLE lets the icon take focus and clicks, while lStyle adds no bits as long as it
		// is 0.
		WebBitmapField oIcon = new WebBitmapField("",  "",MyApplication.getInstance().getDefaultImageLoader(), false,true, Field.FOCUSABLE | lStyle);
		oIcon.setImage(ImageLoader.resizeFile(EncodedImage.getEncodedImageResource("action_call.png"),iHeight, iHeight, AlignmentLayoutManager));
		// The field is fixed one pixel smaller than the resized image, for example 49x49 for 50,
		// with a 4-pixel margin on every side.
		oIcon.setFixedSize(iHeight - 1 , iHeight - 1 , AlignmentLayoutManager);
		oIcon.setMargin(iMargin, iMargin, iMargin, iMargin);
		oIcon.setGxFieldActions(new GxFieldActionsCallback()
		{
			public boolean navigationClick(int status, int time)
			{
				// mRawValue is read at click time, and processCall's result decides whether the
				// click counts as handled.
				return Utils.processCall(mRawValue);
			}
		});
		
		WebBitmapField oIconSMS =  new WebBitmapField("",  "",MyApplication.getInstance().getDefaultImageLoader(), false,true, Field.FOCUSABLE | lStyle);
		oIconSMS.setImage(ImageLoader.resizeFile(EncodedImage.getEncodedImageResource("interop-sms.png"),iHeight, iHeight, AlignmentLayoutManager));
		// Same sizing and margins as the call icon, so the two icons match.
		oIconSMS.setFixedSize(iHeight - 1 , iHeight - 1 , AlignmentLayoutManager);
		oIconSMS.setMargin(iMargin, iMargin, iMargin, iMargin);
		oIconSMS.setGxFieldActions(new GxFieldActionsCallback()
		{
			public boolean navigationClick(int status, int time)
			{
				// SendSMS receives an empty first argument and the raw value as the second.
				ApiSmsAction.SendSMS("", mRawValue);
				// The click always reports as handled here, whatever SendSMS did.
				return true;
			}
		});
		
		GxLabelField oFieldText = new GxLabelField(mRawValue, lStyle);
		// Order of adds sets the row layout: text, then call icon, then SMS icon.
		MainLayout.add(oFieldText);
		MainLayout.add(oIcon);
		MainLayout.add(oIconSMS);
		// Only the text label is themed, while the icons keep the style they were built with.
		setTheme(oFieldText, 0 );
		
		return createFieldManager(MainLayout);
	
	}

	

}
