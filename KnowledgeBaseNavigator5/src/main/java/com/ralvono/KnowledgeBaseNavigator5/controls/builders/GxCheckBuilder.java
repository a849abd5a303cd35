/*
 * Builds checkbox controls whose checked and unchecked values come from control properties,
 * falling back to "true" and "false". Detail builds register the box as editable, bind its data id
 * and caption, and wrap it in an aligned-fields manager with default actions. Search builds return
 * the bare checkbox. List builds make a themed checkbox showing the formatted value.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxCheckBox;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import net.rim.device.api.ui.Field;

public class GxCheckBuilder extends GxUserControlBuilder
{
	private static final String CHECK_VALUE_KEY = "@ControlCheckValue";
	private static final String UNCHECK_VALUE_KEY = "@ControlUnCheckValue";
	
	
	public GxCheckBuilder()
	{
		
	}
	
	public GxCheckBuilder(AttributeDefinition att, DataItem dataItem, String value)
	{
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = value;
		mFormatedValue = value;	
		mDataItem = dataItem;		
	}	
	
	public IGxEdit getSearchUserControl()
	{
		// The detail build reads mItemLayout for the data id, so a filter layout is supplied
		// first.
		if (mItemLayout == null)
			setFilterItemLayout();
		 
		return buildDetailUserControl();
	}
	
	@Override
	public IGxEdit buildListUserControl()
	{
		GxCheckBox gx = new GxCheckBox(45035996273704960L);
		gx.setGx_Value(mFormatedValue);
		
		setTheme(gx, 0);
		return createFieldManager(gx);
	}
	
	
	protected IGxEdit buildDetailUserControl()
	{
		GxCheckBox gx;
		GxAllignedFieldsManager field = null;
		
		String trueValue = getControlStringProperty(CHECK_VALUE_KEY);
		if (!Services.Strings.hasValue(trueValue))
			trueValue = "true";
		
		String falseValue = getControlStringProperty(UNCHECK_VALUE_KEY);
		if (!Services.Strings.hasValue(falseValue))
			falseValue = "false";
		
		// A disabled control gets a READONLY checkbox instead of the editable style.
		if (mIsEnabled)
		{
			gx = new GxCheckBox(4503599627370496L);
			
		}
		else
		{
			//TODO: Probar con imagenes!!! No se tiene ninguna muestra!!!
			gx = new GxCheckBox(Field.READONLY);
			
		}
		
		gx.setGXId(mItemLayout.getDataId());
		addEditableField(gx);

		// The checked and unchecked values are assigned before the current value is set.
		gx.setCheckedValue(trueValue);
		gx.setUnCheckedValue(falseValue);
		gx.setGx_Value(mFormatedValue);
		
		// Search Control must return the GxCheckBox directly.
		if (!mIsSearchControl)
		{
			field =  createFieldManager(gx);
			gx.setCaptionField(mLabelField);
		}
		setTheme(gx, 0);
		
		// In search mode no caption is linked and no default actions are installed.
		if (mIsSearchControl)
			return gx;
		
		setDefaultControlActions(gx);
		return field;
	}
}
