/*
 * A web data callback tied to one UI field that receives a downloaded EncodedImage. It also
 * reports the expected width and height, a display type, a downloading flag, and whether to update
 * on failure.
 */
package com.ralvono.flexibleclient_461.base.utils;

import com.ralvono.flexibleclient_461.controls.WebDataCallback;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;

class BackgroundImageDownloader implements WebDataCallback
{
	/**
	 * Download state, which starts as false.
	 */
	protected boolean mIsDownloading = false;

	@SuppressWarnings("unused")
	private Field mField;

	/**
	 * Keeps a reference to the field that the downloaded image is meant for.
	 */
	public BackgroundImageDownloader(Field field)
	{
		mField = field;
	}
	
	public native void callback(EncodedImage image);
	
	public native int getExpectedWidth();
	public native int getExpectedHeight();
	public native int getDisplayType();
	
	public native void setDownloading(boolean isDownloading);
	public native boolean isDownloading();
	
	public native boolean updateOnFail();
	
}
