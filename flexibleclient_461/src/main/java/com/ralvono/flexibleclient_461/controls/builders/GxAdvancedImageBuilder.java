/*
 * Image builder variant that adds zoom and copy settings to GxImageBuilder. Four private keys sit
 * beside four protected settings of matching names.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.IGxEdit;

public class GxAdvancedImageBuilder extends GxImageBuilder
{
	private static final String sEnableZoomKey = "EnableZoom";
	private static final String sMaxZoomKey = "MaxZoom";
	private static final String sMaxZoomRelKey = "MaxZoomRel";
	private static final String sEnableCopyKey = "EnableCopy";
	protected boolean mEnableZoom;
	/**
	 * An int, while its companion mMaxZoomRel is a String.
	 */
	protected int mMaxZoom;
	protected String mMaxZoomRel;
	protected boolean mEnableCopy;
	protected native String getUCName();
	public native IGxEdit buildListUserControl();
}
