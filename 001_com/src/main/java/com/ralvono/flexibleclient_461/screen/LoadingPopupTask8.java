package com.ralvono.flexibleclient_461.screen;

/**
 * Runnable bound to one popup instance.
 */
class LoadingPopupTask8 implements Runnable
{
	final LoadingPopup popup;

	LoadingPopupTask8(LoadingPopup loadingPopup)
	{
		popup = loadingPopup;
	}

	public void run()
	{
	
	}
}
