// Stand-in for the handheld's API class net.rim.device.api.ui.VirtualKeyboard: the on-screen keyboard's visibility.
package net.rim.device.api.ui;

public class VirtualKeyboard
{
	public static final int HIDE = 0;
	public static final int SHOW = 1;
	public static final int HIDE_FORCE = 2;
	public static final int SHOW_FORCE = 3;
	public static final int RESTORE = 4;
	private int mVisibility = HIDE;

	VirtualKeyboard() { }

	public void setVisibility(int visibility) { mVisibility = visibility == HIDE_FORCE ? HIDE : visibility == SHOW_FORCE ? SHOW : visibility; }

	public int getVisibility() { return mVisibility; }

	public static boolean isSupported() { return Touchscreen.isSupported(); }
}
