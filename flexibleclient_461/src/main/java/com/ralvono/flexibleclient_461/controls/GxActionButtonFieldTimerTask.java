/*
 * While its owner's downloader thread is alive, advances the owner's frame index by two, wrapping
 * at the frame count (6 of 8 frames becomes 0), and repaints.
 */
package com.ralvono.flexibleclient_461.controls;

import java.util.TimerTask;

class GxActionButtonFieldTimerTask extends TimerTask
{
	final GxActionButtonField owner;
	
	GxActionButtonFieldTimerTask(GxActionButtonField field)
	{
		owner = field;
	}

    public void run()
    {
		if (owner.downLoader != null && owner.downLoader.isAlive())
    	{
			owner.nextFrameIndex = (owner.nextFrameIndex + 2) % owner.mFrames.length;
    		owner.invalidate();
    	}
    }
}
