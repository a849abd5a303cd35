/*
 * Runnable that holds a BackgroundImageDownloader together with a downloaded EncodedImage, so both
 * are at hand when run is invoked.
 */
package com.ralvono.flexibleclient_461.base.utils;

import net.rim.device.api.system.EncodedImage;

class DownloadedImageRunnable implements Runnable
{
	final BackgroundImageDownloader mDownloader;
	private final EncodedImage mImage;

	DownloadedImageRunnable(BackgroundImageDownloader downloader, EncodedImage downloadedImage)
	{
		mDownloader = downloader;
		mImage = downloadedImage;
	}
	
	public native void run();
}
