/*
 * Builds the list-mode view of a phone value as one row: the raw value as a themed text label,
 * then a call icon and an SMS icon, both focusable. Both icons are sized from the enclosing layout
 * cell. The row is wrapped by the inherited createFieldManager, so the caption and label-position
 * rules of the base builder still apply. It relies on readParms having already filled mItemLayout
 * and mRawValue, which getListControl does before calling this method.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiSmsAction;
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

public class GxTextPhoneBuilder extends GxTextBuilder
{
	@Override
	public IGxEdit buildListUserControl() 
	{
		CellDefinition parentCell = (CellDefinition) mItemLayout.getParent();
		long attributes = 0;
		// Icons are square and take the smaller side of the parent cell, so they fit either way
		// round; a cell 300 wide and 40 high gives 40 by 40 icons.
		int size = parentCell.AbsoluteWidth;
		int controlHeight = parentCell.AbsoluteHeight;
		if (controlHeight < size)
			size = controlHeight;
		
		GxHorizontalFieldManager mgr = new GxHorizontalFieldManager();
		
		final WebBitmapField callAction = new WebBitmapField("", "", MyApplication.getInstance().getDefaultImageLoader(), false, true, Field.FOCUSABLE | attributes);	
		callAction.setImage(ImageLoader.resizeFile(EncodedImage.getEncodedImageResource("action_call.png"), size, size, 4));								
		callAction.setFixedSize(size-1, size-1, 4);
		callAction.setMargin(4, 4, 4, 4);
			
		callAction.setGxFieldActions(new GxFieldActionsCallback()
		{
			@Override
			public boolean navigationClick(int status, int time)
			{
				// The anonymous callback reads the builder's mRawValue field when clicked, not a
				// copy taken at build time, so a later readParms on this builder changes the
				// number used.
				return Utils.processCall(mRawValue);
			}						
		});
		
		final WebBitmapField smsAction = new WebBitmapField("", "", MyApplication.getInstance().getDefaultImageLoader(), false, true, Field.FOCUSABLE | attributes);	
		smsAction.setImage(ImageLoader.resizeFile(EncodedImage.getEncodedImageResource("interop-sms.png"), size, size, 4));								
		smsAction.setFixedSize(size-1, size-1, 4);
		smsAction.setMargin(4, 4, 4, 4);
	
		smsAction.setGxFieldActions(new GxFieldActionsCallback()
		{
			@Override
			public boolean navigationClick(int status, int time)
			{
				// Only the number is passed, with an empty first argument. The result is always
				// true, while the call icon returns whatever processCall reports.
				ApiSmsAction.SendSMS("", mRawValue);
				return true;
			}						
		});
		
		GxLabelField inputField =  new  GxLabelField(mRawValue, attributes);
		
		// The order of adding sets the order in the row: value, call icon, SMS icon.
		mgr.add(inputField);
		mgr.add(callAction);
		mgr.add(smsAction);
	
		// Only the label gets the item's theme and dynamic properties; the icons keep their own
		// images and margins.
		setTheme(inputField, 0);
		return createFieldManager(mgr);
	}
}
