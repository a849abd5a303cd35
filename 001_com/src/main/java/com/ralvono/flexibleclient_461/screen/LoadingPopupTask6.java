package com.ralvono.flexibleclient_461.screen;

/**
 * Runnable bound to one popup instance.
 */
class LoadingPopupTask6 implements Runnable
{
	final LoadingPopup popup;

	LoadingPopupTask6(LoadingPopup loadingPopup)
	{
		popup = loadingPopup;
	}

	public void run()
	{
		
	}
}
