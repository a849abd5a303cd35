/*
 * Builder for a bar code scanner control with detail and search variants, built on
 * GxUserControlBuilder.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.base.metadata.AttributeDefinition;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

public class GxBarCodeScannerBuilder extends GxUserControlBuilder
{
	public GxBarCodeScannerBuilder()
	{
		super();
	}

	/**
	 * Unlike the other value constructors, this one also gives the builder a fresh GxIntHashtable
	 * as mContext. The attribute argument is not stored.
	 */
	public GxBarCodeScannerBuilder(AttributeDefinition attribute, String value)
	{
		super();
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = value;
		mFormatedValue = value;
		mContext = new GxIntHashtable();
	}	
	@Override
	protected native IGxEdit buildDetailUserControl();
	public native IGxEdit getSearchUserControl();	
}
