/*
 * Builder for date input controls. It creates a date picker from a short picture code, a mask name
 * and a long value, and can attach default actions to a themed field. It offers detail, list and
 * search variants, and can look up an attribute's type by name.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.base.metadata.AttributeDefinition;
import com.ralvono.flexibleclient_461.base.metadata.DataItem;
import com.ralvono.flexibleclient_461.controls.GxDatePicker;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;

public class GxDateBuilder extends GxUserControlBuilder
{
	/**
	 * The field initializer runs after super() in both constructors, so every new builder starts
	 * focusable.
	 */
	protected boolean mIsFocusable = true;
	
	public GxDateBuilder()
	{
		super();
	}
	
	/**
	 * Stores the data item and uses the value as both raw and formatted text. The attribute
	 * argument is ignored.
	 */
	public GxDateBuilder(AttributeDefinition attribute, DataItem dataItem, String value)
	{
		super();
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = value;
		mFormatedValue = value;
		mDataItem = dataItem;		
	}
	
	protected native GxDatePicker createDatePicker(short picture, String MaskName, long value);
	protected native void setDefaultControlActions(IGxThemeField field);
	protected native IGxEdit buildDetailUserControl();
	protected native String getAttributeType(String name);
	public native IGxEdit buildListUserControl();
	public native IGxEdit getSearchUserControl();	
}
