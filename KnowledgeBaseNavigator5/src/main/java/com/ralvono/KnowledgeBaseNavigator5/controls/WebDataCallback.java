/*
 * Methods a receiver of a downloaded image exposes: callback delivers the image, the getters give
 * the box and display type to resize into, and a flag tracks the download.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import net.rim.device.api.system.EncodedImage;

public interface  WebDataCallback 
{
	public static final int STRETCH = 6; 
	public static final int STRETCH_TO_FILL_KEEP_PROP = 5; 
	public static final int STRETCH_TO_FIT_KEEP_PROP = 4; 
	public static final int ORIGINAL_SIZE = 0; 
	void callback(EncodedImage pImage);
	int getExpectedWidth();
	int getExpectedHeight();
	int getDisplayType();
	void setDownloading(boolean download);
	boolean isDownloading();
	boolean updateOnFail();

}
