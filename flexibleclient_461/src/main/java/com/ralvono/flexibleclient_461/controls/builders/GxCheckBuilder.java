/*
 * Builder for a check box control with detail, search and list variants. The value constructor
 * prepares an enabled, left-labelled control bound to a data item.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.base.metadata.AttributeDefinition;
import com.ralvono.flexibleclient_461.base.metadata.DataItem;
import com.ralvono.flexibleclient_461.controls.IGxEdit;

public class GxCheckBuilder extends GxUserControlBuilder
{
	@SuppressWarnings("UnusedDeclaration")
	private final static String CHECK_VALUE_KEY = "@ControlCheckValue";
	@SuppressWarnings("UnusedDeclaration")
	private final static String UNCHECK_VALUE_KEY = "@ControlUnCheckValue";

	public GxCheckBuilder()
	{
		super();
	}

	/**
	 * The value string becomes both the raw and the formatted value. The data item is kept in
	 * mDataItem, and the attribute argument is not stored.
	 */
	public GxCheckBuilder(AttributeDefinition attribute, DataItem dataItem, String value)
	{
		super();
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = value;
		mFormatedValue = value;
		mDataItem = dataItem;
	}
	
	protected native IGxEdit buildDetailUserControl();
	public native IGxEdit getSearchUserControl();
	public native IGxEdit buildListUserControl();
}
