/*
 * Contract that an image loader uses to deliver its result and to read the receiver's target size,
 * display type and downloading state.
 */
package com.ralvono.flexibleclient_461.controls;

import net.rim.device.api.system.EncodedImage;

public interface WebDataCallback
{	
	/**
	 * ORIGINAL_SIZE skips resizing; the other values choose how ResizeThread scales the image.
	 */
	public static final int ORIGINAL_SIZE = 0;
	public static final int STRETCH_TO_FIT_KEEP_PROP = 4;
	public static final int STRETCH_TO_FILL_KEEP_PROP = 5;
	public static final int STRETCH = 6;
	
	public void callback(EncodedImage image);
	public int getExpectedWidth();
	public int getExpectedHeight();
	public int getDisplayType();
	public void setDownloading(boolean isDownloading);
	public boolean isDownloading();
	public boolean updateOnFail();
}
