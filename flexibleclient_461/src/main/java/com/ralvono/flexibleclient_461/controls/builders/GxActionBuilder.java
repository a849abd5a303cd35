/*
 * Builds list and detail controls for an action; sUseAllWidth is static, so one setting is shared
 * by every GxActionBuilder instance.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.WebBitmapField;

public class GxActionBuilder extends GxUserControlBuilder
{
	private static boolean sUseAllWidth;
	public native IGxEdit buildListUserControl();
	protected native IGxEdit buildDetailUserControl();
	/**
	 * Takes the image name plus a target width and height in pixels.
	 */
	private native WebBitmapField getHighlightedImage(String iImage, int width, int height);
}
