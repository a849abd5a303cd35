/*
 * Runnable that captures a popup together with a progress value and a description message, all
 * fixed at construction.
 */
package com.ralvono.flexibleclient_461.screen;

class LoadingPopupStateUpdate implements Runnable
{
	final LoadingPopup popup;

	private final String message;
	private final int state;

	LoadingPopupStateUpdate(LoadingPopup popup, int value, String description)
	{
		this.popup = popup;
		state = value;
		message = description;
	}

	public void run()
	{
	
	}
}
