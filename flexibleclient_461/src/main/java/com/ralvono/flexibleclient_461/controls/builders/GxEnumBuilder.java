/*
 * Builder for enumerated-value controls with detail, search and list variants. The value
 * constructor also sets up control info that asks for an empty item.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.base.metadata.AttributeDefinition;
import com.ralvono.flexibleclient_461.base.metadata.DataItem;
import com.ralvono.flexibleclient_461.base.metadata.layout.ControlInfo;
import com.ralvono.flexibleclient_461.controls.IGxEdit;

public class GxEnumBuilder extends GxUserControlBuilder
{
	public GxEnumBuilder()
	{
		super();
	}
	
	public GxEnumBuilder(AttributeDefinition attribute, DataItem dataItem, String value)
	{
		super();
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = value;
		mFormatedValue = value;
		mDataItem = dataItem;	
		// Replaces any inherited control info with a fresh ControlInfo. It sets "@AddEmptyItem" to
		// TRUE and "@EmptyItemText" to an empty string, so the empty entry shows no text.
		mControlInfo = new ControlInfo();
		mControlInfo.setProperty("@AddEmptyItem", Boolean.TRUE);
		mControlInfo.setProperty("@EmptyItemText", "");
	}
	
	
	protected native IGxEdit buildDetailUserControl();
	public native IGxEdit getSearchUserControl();
	public native IGxEdit buildListUserControl();
}
