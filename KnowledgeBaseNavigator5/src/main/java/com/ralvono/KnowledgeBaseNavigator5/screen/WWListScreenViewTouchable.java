/*
 * List screen view for touch devices that hides the virtual keyboard on the UI thread.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.WWListScreenView;

import net.rim.device.api.ui.VirtualKeyboard;

public class WWListScreenViewTouchable extends WWListScreenView
{
	public WWListScreenViewTouchable()
	{
		super();
	}
	
	@Override
	public void hideKeyboard()
	{
		// The caller blocks until the UI thread has run the hide. A null keyboard is skipped.
		MyApplication.getInstance().invokeAndWait(new Runnable()
	    {
			public void run()
			{
				VirtualKeyboard virtKey = getVirtualKeyboard();
				// Visibility 0 hides the keyboard.
				if (virtKey !=null)
					virtKey.setVisibility(0);
			}
	    });
		
	}
}
