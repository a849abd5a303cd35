package com.ralvono.flexibleclient_461.utils;

/**
 * Singleton driving the device camera through native calls; the timing constants are pauses in
 * milliseconds.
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
	
	public static native Camera getInstance();
	
	/**
	 * Invoke the camera to take a picture.
	 */
	public native void invoke();
	
	/**
	 * Exit from the camera.
	 */
	public native void exit();
	
	/**
	 * Set the camera to the maximum resolution.
	 */
	private static native void setMaxResolution();
	
	/**
	 * Set the camera to the minimum resolution.
	 */
	private static native void setMinResolution();
	
	/**
	 * Access the camera's Resolution menu item.
	 */
	private static native void accessResolutionMenu();
	
	/**
	 * Native variant used after a picture has been saved.
	 */
	private static native void accessResolutionMenuAfterSave();
	
	private static native void sleep(int sleepTimeMillis);
	
	/**
	 * Simulates a trackball click.
	 */
	private static native void trackBallClick();
	
	/**
	 * Press key(s) and continue.
	 * 
	 * @param key Key to be pressed and released.
	 * @param pauseTimeMillis1 Length of time to pause between key down/up
	 * @param pauseTimeMillis2 Length of time to pause after
	 */
	private static native void keyUpAndDown( char key, int pauseTimeMillis1, int pauseTimeMillis2);
	
	/**
	 * Shorter overload with no pause arguments; its timing is set in the native body.
	 */
	private static native void keyUpAndDown ( char key);
}
