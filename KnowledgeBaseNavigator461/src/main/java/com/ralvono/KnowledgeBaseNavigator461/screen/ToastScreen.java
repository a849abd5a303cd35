/*
 * Shows a message on a screen that removes itself. setMessage puts a themed label inside a
 * horizontal manager and adds it to the screen. When that manager becomes visible, it starts a
 * Timer whose task calls closeWindow. closeWindow cancels the timer and pops the screen on the
 * event thread. The timer fields and mScreen are shared between the anonymous manager, its task
 * and closeWindow.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;

public class ToastScreen extends MainScreen {	
	protected final int DISPLAY_TIME = 2000; 
	protected Timer mTimer;
	protected TimerTask mCloseWindowTask;
	/**
	 * Set to this in the constructor so the timer task inside the anonymous manager can hand the
	 * screen to closeWindow.
	 */
	protected ToastScreen mScreen;
	
	public Manager getToastManager(GxLabelField label)
	{
		final long style = 34359738368L;
		
		GxHorizontalFieldManager hfm = new GxHorizontalFieldManager(style)
		{
			@Override
			public void sublayout(int width, int height)
			{
				// The height passed in is replaced by 100 before the base layout runs.
				height = 100;		//TODO: revisar esto
			    super.sublayout(width, height);
			}
		
			@Override
			public void onVisibilityChange(boolean visible)
			{
			    // The task first runs 2000 ms after the manager becomes visible. closeWindow
			    // cancels the timer on that first run, so the 4000 ms period only matters if the
			    // task keeps running. Each visible change creates a new Timer and replaces the
			    // fields.
			    if (visible) 
			    {
			        mTimer = new Timer();
			        mCloseWindowTask = new TimerTask() 
			        {
			            @Override
			            public void run() 
			            {
			                closeWindow(mScreen);
			            }
			        };
			        mTimer.scheduleAtFixedRate(mCloseWindowTask,2000,4000);
			    }
			}
	
		};
		
		hfm.add(label);
		hfm.setBackground(getManagerBackground());
	    return hfm;
	}
	
	protected Background getManagerBackground()
	{
		// An alpha of 0 makes this background fully transparent; it is used for both the screen
		// and the toast manager.
		return BackgroundFactory.createSolidTransparentBackground(0xFF0000, 0);
	}
	
	public ToastScreen() {
		mScreen = this;
		// Starts the screen empty, so the manager added by setMessage is its only content.
		deleteAll(); 
	}
	
	public void setMessage(String message)
	{
		setBackground(getManagerBackground());
		final long GX_ITEM_STYLE = 36028797018964008L;
		final GxLabelField messageLabel = new GxLabelField(message, GX_ITEM_STYLE);
		
		Manager toastManager = getToastManager(messageLabel);
		messageLabel.applyTheme(PlatformHelper.getAttributeTitleClass(), 1);
		messageLabel.applyTheme(PlatformHelper.getApplicationBarsClass(), 14);
		add(toastManager);
	}
	
	public void closeWindow(final Screen s)
	{
		mCloseWindowTask.cancel();
	    mTimer.cancel();
	    mCloseWindowTask = null;
	    mTimer = null;
	
		// invokeAndWait runs popScreen on the event thread and blocks the timer thread until it
		// finishes; any exception from popScreen is ignored.
		MyApplication.getInstance().invokeAndWait(new Runnable() {
			public void run() {
				try {
					MyApplication.getUiApplication().popScreen(s);
				}
				catch (Exception e) {
				}
			}
		});	
	}

	
}
