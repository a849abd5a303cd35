/*
 * Runnable holding a video multimedia control, an image path and a bitmap field, all fixed at
 * construction, so the task carries its own inputs.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.controls.WebBitmapField;

class VideoDomainImageRunnable implements Runnable
{
	final VideoDomainAction.GxMultimediaControlVideo video;
	private final String imagePath;
	private final WebBitmapField field;
	VideoDomainImageRunnable(VideoDomainAction.GxMultimediaControlVideo video, String imagePath, WebBitmapField field)
	{
		this.video = video;
		this.imagePath = imagePath;
		this.field = field;
	}
	public native void run();
}
