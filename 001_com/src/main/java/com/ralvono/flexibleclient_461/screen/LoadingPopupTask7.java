package com.ralvono.flexibleclient_461.screen;

/**
 * Runnable bound to one popup and a string captured at construction.
 */
class LoadingPopupTask7 implements Runnable
{
	final LoadingPopup popup;

	private final String propValue;

	LoadingPopupTask7(LoadingPopup loadingPopup, String param)
	{
		popup = loadingPopup;
		propValue = param;
	}

	public void run()
	{
	
	}
}
