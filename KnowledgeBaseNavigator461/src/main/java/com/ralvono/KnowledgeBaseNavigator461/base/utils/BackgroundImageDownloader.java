/*
 * Sets a downloaded image as the background of one Field. The image arrives through the
 * WebDataCallback callback, and the background change is handed to the application's event thread.
 * The downloading flag is only stored here, for the code that runs the download to set and read.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.utils;

import com.ralvono.KnowledgeBaseNavigator461.controls.WebDataCallback;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;

import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;

class BackgroundImageDownloader implements WebDataCallback
{
	protected boolean mIsDownloading = false;
	/**
	 * The Field whose background gets replaced. It is set once, in the constructor.
	 */
	private Field mField;
	
	public BackgroundImageDownloader(Field field)
	{
		this.mField = field;
	}
	
	public void callback(final EncodedImage image)
	{
		// A null image leaves the field's current background as it is.
		if (image != null)
		{
			// The change is queued with invokeLater so the Field is updated on the UI event
			// thread, whatever thread delivered the image.
			MyApplication.getInstance().invokeLater(new Runnable()
			{
				public void run()
				{
					Background background = BackgroundFactory.createBitmapBackground(image.getBitmap(), 1, 1, 5);
					mField.setBackground(background);
				}
			});
		}
	}
	
	public int getExpectedHeight()
	{
		return 0;
	}

	public int getExpectedWidth()
	{
		return 0;
	}

	public int getDisplayType()
	{
		return 1;
	}

	public void setDownloading(boolean downloading){
		mIsDownloading = downloading;
	}
	
	public boolean isDownloading(){
		return mIsDownloading;
	}

	public boolean updateOnFail() {
		return false;
	}
}
