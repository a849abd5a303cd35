/*
 * Runnable that, when run, calls closeToastScreenButton on the stored toast screen and passes the
 * stored parent screen to it.
 */
package com.ralvono.flexibleclient_461.screen;

import net.rim.device.api.ui.Screen;

class ToastScreenTask3 implements Runnable
{
	final ToastScreen toastScreen;

	private final Screen screen;

	ToastScreenTask3(ToastScreen toast, Screen father)
	{
		toastScreen = toast;
		screen = father;
	}

	public void run()
	{
		toastScreen.closeToastScreenButton(screen);
	}
}
