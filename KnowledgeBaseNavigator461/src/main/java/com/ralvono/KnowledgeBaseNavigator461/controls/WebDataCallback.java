/*
 * Contract an image loader uses with a field: it reads the expected size and a display type (one
 * of the constants below), tracks the downloading flag, asks updateOnFail, and delivers the image
 * through callback.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import net.rim.device.api.system.EncodedImage;

public interface WebDataCallback {
	public static final int ORIGINAL_SIZE = 0;
	public static final int STRETCH_IF_EXCEEDS = 1;
	public static final int STRETCH_IF_EXCEEDS_H = 2;
	public static final int STRETCH_IF_EXCEEDS_W = 3;
	public static final int STRETCH_TO_FIT_KEEP_PROP = 4;
	public static final int STRETCH_TO_FILL_KEEP_PROP = 5;
	public static final int STRETCH = 6;

	public void callback(EncodedImage resultImage);
	
	public int getExpectedWidth();
	
	public int getExpectedHeight();
	
	public int getDisplayType();
	
	public void setDownloading(boolean value);
	
	public boolean isDownloading();
	
	public boolean updateOnFail();
}
