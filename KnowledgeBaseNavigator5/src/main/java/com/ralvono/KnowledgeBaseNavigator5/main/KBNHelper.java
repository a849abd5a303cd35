/*
 * Builds an ad banner field from the application's controls factory, returning null if any step
 * throws.
 */
package com.ralvono.KnowledgeBaseNavigator5.main;

import net.rim.device.api.ui.Field;

public class KBNHelper
{
    public static Field CreateBanner()
    {
    	try
    	{
	        return MyApplication.getInstance().getControlsFactory().createAds().getField();
    	}
    	catch (Exception e)
    	{
    	    return null;
    	}
    }
}
