/*
 * Runnable pairing a web panel action with a link string; run is native.
 */
package com.ralvono.flexibleclient_461.actions;

class CallWebPanelActionRunnable implements Runnable
{
	final CallWebPanelAction action;
	private final String link;

	CallWebPanelActionRunnable(CallWebPanelAction action, String link)
	{
		this.action = action;
		this.link = link;
	}

	@Override
	public native void run();
}
