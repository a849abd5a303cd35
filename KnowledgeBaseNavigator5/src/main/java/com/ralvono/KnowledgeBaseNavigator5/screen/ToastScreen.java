/*
 * Shows a short message on its own screen and pops that screen after a delay. setMessage wraps a
 * themed label in the manager returned by getToastManager. When that manager becomes visible it
 * starts a Timer whose task calls closeWindow on mScreen. closeWindow cancels the timer and pops
 * the screen on the UI thread. Subclasses override getToastManager and getManagerBackground to
 * change the container and the background.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;

public class ToastScreen extends MainScreen
{
	/**
	 * The delay in milliseconds before the close task first runs. It is read when the manager
	 * becomes visible, so setDisplayTime must be called before that.
	 */
	protected int DISPLAY_TIME = 2 * 1000;
	protected Timer mTimer;
	protected TimerTask mCloseWindowTask;
	/**
	 * Holds this screen so that the timer task inside the anonymous manager can name the screen to
	 * close.
	 */
	protected ToastScreen mScreen;

	public Manager getToastManager(GxLabelField label)
	{
		Manager man =  new GxHorizontalFieldManager(0x800000000L) {
			
				@Override
				public void sublayout(int maxWidth, int maxHeight) {
					// Caps the layout height at 100 pixels, whatever height is available.
					super.sublayout(maxWidth, 100);
				}
				
				@Override
				public void onVisibilityChange(boolean visible) {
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
							
							// The first run comes after DISPLAY_TIME (2000 ms by default) and
							// calls closeWindow, which cancels this timer, so the repeat period of
							// twice that delay is never reached.
							mTimer.scheduleAtFixedRate(mCloseWindowTask, DISPLAY_TIME,DISPLAY_TIME * 2);
															
						}
					}
		};
		man.add(label);
		man.setBackground(getManagerBackground());
		return man;
	}		
	public void setDisplayTime(int val)
	{
		DISPLAY_TIME = val;
	}
	
	protected Background getManagerBackground() {
		// An alpha of zero makes this solid background fully transparent.
		return BackgroundFactory.createSolidTransparentBackground(0xff0000, 00);
	}

	public ToastScreen()
	{
		mScreen=this;
		this.deleteAll();
	}
	
	public void setMessage(String message)
	{
		this.setBackground(getManagerBackground());		
		GxLabelField label = new GxLabelField(message,0x0080000000000028L);					
		Manager man = getToastManager(label);
		label.applyTheme(PlatformHelper.getAttributeTitleClass(), 1);		
		label.applyTheme(PlatformHelper.getApplicationBarsClass(), 14);		
		this.add(man);
	}

	public void closeWindow(final Screen screen)
	{
		mCloseWindowTask.cancel();
		mTimer.cancel();
		mCloseWindowTask = null;
		mTimer = null;						
		// The pop is handed to the UI thread, and the timer thread waits until it finishes. Any
		// exception thrown by popScreen is ignored.
		MyApplication.getInstance().invokeAndWait(new Runnable() {
			@Override
			public void run() {					
				try
				{
					UiApplication.getUiApplication().popScreen(screen);
				}
				catch(Exception e)
				{					

				}
			}
		});
	}	


}
