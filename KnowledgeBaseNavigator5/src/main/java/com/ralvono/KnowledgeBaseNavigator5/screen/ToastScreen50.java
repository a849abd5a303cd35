/*
 * Shows the toast label in an eyelid container at the bottom of the screen. It reuses the base
 * class's display time, timer and closeWindow logic. It also applies the background to the
 * screen's own managers when they exist.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;

import java.util.Timer;
import java.util.TimerTask;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.extension.container.EyelidFieldManager;

public class ToastScreen50 extends ToastScreen
{

	public ToastScreen50()
	{
		super();
	}

	public Manager getToastManager(GxLabelField label)
	{
		EyelidFieldManager eyelidManager = new EyelidFieldManager(){		
			@Override
			public void onVisibilityChange(boolean visible)
			{			
				if (visible)
				{
					mTimer = new Timer();
					mCloseWindowTask = new TimerTask()
					{
						public void run()
						{
							closeWindow(mScreen);
						}
					};

					// Gives the same one-shot close as the base class: the first run, after
					// DISPLAY_TIME, calls closeWindow, which cancels the timer.
					mTimer.scheduleAtFixedRate(mCloseWindowTask, DISPLAY_TIME,DISPLAY_TIME * 2);
											
				}
			}
		};
		
		eyelidManager.addBottom(label);

		// DISPLAY_TIME is read at this point, when setMessage builds the manager, so
		// setDisplayTime must be called before setMessage for the eyelid to use the new value.
		eyelidManager.setEyelidDisplayTime(DISPLAY_TIME);

		Background back = getManagerBackground();		
     eyelidManager.setBackground(back);
	  // Both managers may be null at this point, so each is checked before its background is set.
	  if (this.getManager()!=null)
			this.getManager().setBackground(getManagerBackground());
		if (this.getMainManager()!=null)
			this.getMainManager().setBackground(back);			
		return eyelidManager;
	}		
}
