package com.ralvono.KnowledgeBaseNavigator5.utils;

import net.rim.blackberry.api.invoke.CameraArguments;
import net.rim.blackberry.api.invoke.Invoke;
import net.rim.device.api.system.Characters;
import net.rim.device.api.system.EventInjector;

/**
 * Singleton driving the device camera application, by invoking it and by sending it key presses;
 * the timing constants are pauses in milliseconds.
 */
public final class Camera 
{
	private boolean setResolution = false;
	private static Camera instance = null;
	private static final int INITIALIZATION_TIME_MS = 500;
	private static final int KEY_PAUSE_TIME_MS = 100;
	//#IF BlackBerry
	private Camera(){}
	//#ENDIF
	
	public static Camera getInstance()
	{
		if (instance == null)
			instance = new Camera();
		return instance;
	}
	
	/**
	 * Invoke the camera to take a picture.
	 */
	public void invoke()
	{
		Invoke.invokeApplication(Invoke.APP_TYPE_CAMERA, new CameraArguments());
		if (setResolution)
		{
			sleep(INITIALIZATION_TIME_MS);
			setMinResolution();
		}
	}
	
	/**
	 * Exit from the camera.
	 */
	public void exit()
	{
		if (setResolution)
		{
			accessResolutionMenuAfterSave();
			setMaxResolution();
		}
		keyUpAndDown(Characters.ESCAPE);
	}
	
	/**
	 * Set the camera to the maximum resolution.
	 */
	private static void setMaxResolution()
	{
		accessResolutionMenu();
		// The first letter picks the size in the choice: "Large".
		keyUpAndDown('L');
		trackBallClick();
		keyUpAndDown(Characters.ESCAPE);
	}
	
	/**
	 * Set the camera to the minimum resolution.
	 */
	private static void setMinResolution()
	{
		accessResolutionMenu();
		keyUpAndDown('S');
		trackBallClick();
		keyUpAndDown(Characters.ESCAPE);
	}
	
	/**
	 * Access the camera's Resolution menu item.
	 */
	private static void accessResolutionMenu()
	{
		// A click opens the camera's menu; then its options item and the picture size field in it.
		trackBallClick();
		keyUpAndDown('O');
		trackBallClick();
		sleep(INITIALIZATION_TIME_MS);
		trackBallClick();
	}
	
	/**
	 * After a picture has been saved the camera shows it first; that view is left before the menu.
	 */
	private static void accessResolutionMenuAfterSave()
	{
		keyUpAndDown(Characters.ESCAPE);
		sleep(INITIALIZATION_TIME_MS);
		accessResolutionMenu();
	}
	
	private static void sleep(int sleepTimeMillis)
	{
		try
		{
			Thread.sleep(sleepTimeMillis);
		}
		catch (InterruptedException e)
		{
		}
	}
	
	/**
	 * Simulates a trackball click.
	 */
	private static void trackBallClick()
	{
		EventInjector.invokeEvent(new EventInjector.NavigationEvent(EventInjector.NavigationEvent.NAVIGATION_CLICK, 0, 0, 0));
		sleep(KEY_PAUSE_TIME_MS);
		EventInjector.invokeEvent(new EventInjector.NavigationEvent(EventInjector.NavigationEvent.NAVIGATION_UNCLICK, 0, 0, 0));
		sleep(KEY_PAUSE_TIME_MS);
	}
	
	/**
	 * Press key(s) and continue.
	 * 
	 * @param key Key to be pressed and released.
	 * @param pauseTimeMillis1 Length of time to pause between key down/up
	 * @param pauseTimeMillis2 Length of time to pause after
	 */
	private static void keyUpAndDown( char key, int pauseTimeMillis1, int pauseTimeMillis2)
	{
		EventInjector.invokeEvent(new EventInjector.KeyEvent(EventInjector.KeyEvent.KEY_DOWN, key, 0));
		sleep(pauseTimeMillis1);
		EventInjector.invokeEvent(new EventInjector.KeyEvent(EventInjector.KeyEvent.KEY_UP, key, 0));
		sleep(pauseTimeMillis2);
	}
	
	/**
	 * Shorter overload with no pause arguments; it pauses KEY_PAUSE_TIME_MS both times.
	 */
	private static void keyUpAndDown ( char key)
	{
		keyUpAndDown(key, KEY_PAUSE_TIME_MS, KEY_PAUSE_TIME_MS);
	}
}
