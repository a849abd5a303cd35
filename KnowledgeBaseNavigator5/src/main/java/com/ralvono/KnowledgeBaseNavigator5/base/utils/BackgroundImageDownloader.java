/*
 * Installs a downloaded EncodedImage as the bitmap background of the Field given at construction,
 * and ignores a null image. The expected width, height and display type are fixed values. The
 * downloading flag is only stored by setDownloading and reported back by isDownloading.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.utils;

import com.ralvono.KnowledgeBaseNavigator5.controls.WebDataCallback;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;

class BackgroundImageDownloader implements WebDataCallback
{
    /**
     * Only setDownloading changes this flag; nothing else in this class touches it.
     */
    protected boolean mIsDownloading = false;

    private Field mField;
    
    public BackgroundImageDownloader(Field aField)
    {
    	mField = aField;
    }

    public void callback(final EncodedImage bm)
    {    		
    	if (bm != null)
    	{
    		Application app = (Application) MyApplication.getInstance();
    		// The Field is changed through invokeLater so the change runs on the application's
    		// event thread, whichever thread delivers the callback.
    		app.invokeLater(new Runnable() { public void run() {
    			Background background = BackgroundFactory.createBitmapBackground(bm.getBitmap(), 1, 1, 5); 
    			mField.setBackground(background);			
    		}});
    	}
    }

	@Override
	public int getExpectedWidth() {
		return 0;
	}

	@Override
	public int getExpectedHeight() {
		return 0;
	}

	@Override
	public int getDisplayType()
	{
		return 5;
	}

	@Override
	public void setDownloading(boolean on) {
		mIsDownloading = on;
	}

	@Override
	public boolean updateOnFail() {
		return false;
	}

	@Override
	public boolean isDownloading() {
		return mIsDownloading;
	}
}
