/*
 * Detail screen view for touch devices that passes touch events to its parent and hides the
 * virtual keyboard on the UI thread.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.detail.mvc.WWDetailScreenView;

import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.VirtualKeyboard;

public class WWDetailScreenViewTouchable extends WWDetailScreenView
{
	public WWDetailScreenViewTouchable()
	{
		super();
	}
	
	@Override
	protected boolean touchEvent(TouchEvent message)
	{
		return super.touchEvent(message);
	}

	@Override
	public void hideKeyboard()
	{
		// invokeAndWait runs the hide on the UI event thread and blocks the caller until it
		// finishes. A null keyboard is skipped.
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
