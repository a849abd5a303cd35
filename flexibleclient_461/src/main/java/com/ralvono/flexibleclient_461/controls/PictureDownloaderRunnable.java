/*
 * Builds the drawing canvas for an action button's picture and starts downloading the picture into
 * it.
 */
package com.ralvono.flexibleclient_461.controls;

class PictureDownloaderRunnable implements Runnable
{
	final GxActionButtonField.PictureDownloader downloader;
	
	PictureDownloaderRunnable(GxActionButtonField.PictureDownloader pictureDownloader)
	{
		downloader = pictureDownloader;
	}
	
	@Override
	public void run()
	{
		// Without animation the canvas spans the whole button width; with animation it is narrowed
		// by half the height gap between canvas and bitmap, plus 10.
		int leftCanvas = (!downloader.showAnimation) ? 0 : ((GxActionButtonField.DOWNLOADIMAGE_CANVAS_HEIGHT - GxActionButtonField.DOWNLOADIMAGE_BITMAP_HEIGHT) / 2) + 10;
		Canvas canvas = GxActionButtonField.getPictureCanvas(downloader.actionButton, downloader.actionButton.getWidth() - leftCanvas);
		downloader.imgDownload(downloader.urlPicture, canvas);		
	}
}
