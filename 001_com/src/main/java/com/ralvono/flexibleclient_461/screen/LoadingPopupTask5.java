package com.ralvono.flexibleclient_461.screen;

/**
 * Runnable bound to one popup instance.
 */
class LoadingPopupTask5 implements Runnable
{
	final LoadingPopup popup;

	LoadingPopupTask5(LoadingPopup loadingPopup)
	{
		popup = loadingPopup;
	}

	public void run()
	{
	
	}
}
