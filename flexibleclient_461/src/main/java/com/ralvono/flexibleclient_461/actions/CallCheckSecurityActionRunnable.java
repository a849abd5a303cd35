/*
 * Runnable holding the security-check action it runs for; run is native.
 */
package com.ralvono.flexibleclient_461.actions;

class CallCheckSecurityActionRunnable implements Runnable
{
	final CallCheckSecurityAction action;

	CallCheckSecurityActionRunnable(CallCheckSecurityAction action)
	{
		this.action = action;
	}

	public native void run();
}
