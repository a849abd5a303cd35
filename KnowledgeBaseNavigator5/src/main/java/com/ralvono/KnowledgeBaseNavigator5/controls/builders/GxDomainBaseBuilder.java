/*
 * Base for domain controls such as audio. List cells show a square icon button. Detail views show
 * a label when disabled or a text box when enabled, each wrapped with the attribute icon. Taps go
 * through processCurrentItem, which by default opens the raw value in the browser. Subclasses
 * override it, the icon name and the multimedia flag.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;

public abstract class GxDomainBaseBuilder extends GxUserControlBuilder
{
	public boolean processCurrentItem(String currentValue)
	{
		return Utils.launchBrowser(mRawValue);
		
	}
	
	protected String getImage()
	{
		return "stub.png";
	}
	
	public IGxEdit buildListUserControl()
	{
		// The icon is square and sized to the smaller side of the parent cell, e.g. a 100x60 cell
		// gives 60.
		CellDefinition parentCell = (CellDefinition) mItemLayout.getParent();
		
		int width = parentCell.AbsoluteWidth  ;
		int height = parentCell.AbsoluteHeight ;
		int size =  width;
		
		if (height < width)
			size = height;
		
		WebBitmapField bField = getBitMap(size);
		return createFieldManager(bField);		
	}
	
	
	/**
	 * The image is resized to screenWidth while the field is fixed 4 smaller, which equals the
	 * 2-pixel padding on both sides.
	 */
	private WebBitmapField getBitMap(int screenWidth)
	{
		WebBitmapField bField = new WebBitmapField("", "", MyApplication.getInstance().getDefaultImageLoader(), false, true, Field.FOCUSABLE);
		bField.setImage(ImageLoader.resizeFile(EncodedImage.getEncodedImageResource(getImage()), screenWidth, screenWidth, 4));								
		bField.setFixedSize(screenWidth-4, screenWidth-4, 4);								
		
		bField.setPadding(2, 2, 2, 2);
				
		bField.setGxFieldActions(new GxFieldActionsCallback()
				{
					public boolean navigationClick(int status, int time)
					{
						return processCurrentItem(mRawValue);
					}
				});
		
		return bField;
	}
	
	/**
	 * The icon from getAttIcon is set only when one exists, and the manager takes the base field's
	 * visibility.
	 */
	protected GxAllignedFieldsManager addDomainActions(IGxThemeField baseField)
	{
		GxAllignedFieldsManager manager = createFieldManager(baseField);
		
		IGxEdit field = getAttIcon(baseField);
		if (field != null)
			manager.setIcon(field.getField());

		manager.setVisible(baseField.getVisibility());
		return manager;
	}
	
	protected boolean isMultimediaDomainAction()
	{
		return false;
	}
	
	protected IGxEdit buildBaseDetailUserControl()
	{
		if (!mIsEnabled)
		{
			GxLabelField field = new GxLabelField(mRawValue, 27021597764222982L);
			
			// Only a non-empty value gets a tap action, so an empty label is not clickable.
			if (Services.Strings.hasValue(mRawValue))
			{
				field.setGxFieldActions(new GxFieldActionsCallback()
				{
					public boolean navigationClick(int status, int time)
					{
						return processCurrentItem(mRawValue);
					}
				});
			}
			
			GxAllignedFieldsManager manager = addDomainActions(field);
			
			addEditableField(field);
			field.setCaptionField(mLabelField);
			setTheme(field, 0);
			return manager;
		}
		else
		{
			GxEditText gx;
			
			// Multimedia domains such as audio use a different text box style from other domains.
			if (isMultimediaDomainAction())
				gx = new GxEditText(mRawValue, 1000000, 27021597764222976L);
			else
				gx = new GxEditText(mRawValue, 1000000, 22517998136852480L);
			
			gx.setGXId(mItemLayout.getDataId());
			
			addEditableField(gx);
			GxAllignedFieldsManager manager = addDomainActions(gx);
			gx.setCaptionField(mLabelField);
			
			setTheme(gx, 0);
			
			return manager;
		}
	}

}
