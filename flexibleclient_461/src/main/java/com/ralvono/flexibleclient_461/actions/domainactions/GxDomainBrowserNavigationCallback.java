/*
 * Field-action callback for a browser-type domain action that keeps the invoker and the value text
 * given when built, not the field itself.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

class GxDomainBrowserNavigationCallback extends GxFieldActionsCallback
{
	private final String value;
	final GxDomainBrowserInvoker invoker;

	GxDomainBrowserNavigationCallback(GxDomainBrowserInvoker gxDomainBrowserInvoker, String value)
	{
		invoker = gxDomainBrowserInvoker;
		this.value = value;
	}

	public native boolean navigationClick(int navkey, int time);
}
