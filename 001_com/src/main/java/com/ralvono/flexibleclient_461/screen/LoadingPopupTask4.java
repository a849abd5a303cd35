package com.ralvono.flexibleclient_461.screen;

/**
 * Runnable bound to one popup instance.
 */
class LoadingPopupTask4 implements Runnable
{
	final LoadingPopup popup;

	LoadingPopupTask4(LoadingPopup loadingPopup)
	{
		popup = loadingPopup;
	}

	public void run()
	{
	
	}

}
