/*
 * Supplies the video domain control. It reuses the base detail control and marks its action as
 * multimedia. Opening a video first tries the device's media content handler and falls back to the
 * browser if that throws.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import javax.microedition.content.Invocation;
import javax.microedition.content.Registry;

public class GxDomainVideoBuilder extends GxDomainBaseBuilder
{			
    /**
     * Colon-separated extension list that the file picker subclass passes to FilePicker.setFilter.
     */
    protected String getFileExtensions()
    {
    	return ".3gp:.avi:.asf:.mp4:.mov:.wmv";
    }

    protected IGxEdit buildDetailUserControl()
    {
    	return buildBaseDetailUserControl();
    }
    
    protected boolean isMultimediaDomainAction()
    {
    	return true;
    }
    
    public boolean processCurrentItem(String url)
    {
		// A null, empty or whitespace-only URL is rejected before any handler is invoked.
		if (url == null || url.trim().length() == 0)
			return false;
		
		// Try the device media player first; fall back to the browser if that fails.
		try
		{
			// The JSR 211 Invocation targets the media content handler by its id, and no content
			// type is given.
			Invocation invoke = new Invocation(url, null, "net.rim.bb.mediacontenthandler");
	        Registry registry = Registry.getRegistry("javax.microedition.midlet.MIDlet");
	        registry.invoke(invoke);
	        return true;
		}
		catch (Exception e)
		{
			Services.Log.Error("DomainVideo", e.getMessage());
			// The fallback passes mRawValue, not the url argument, to the browser, and returns
			// whether the browser launched.
			return Utils.launchBrowser(mRawValue);			
		}
    }

	protected String getImage()
	{
		return "action_video.png";
	}
}
