/*
 * Field-action callback for a browser-type domain action that keeps the invoker and the edit field
 * it acts on, both fixed when built.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxEdit;

class GxDomainBrowserEditCallback extends GxFieldActionsCallback
{
	private final IGxEdit field;
	final GxDomainBrowserInvoker invoker;

	GxDomainBrowserEditCallback(GxDomainBrowserInvoker gxDomainBrowserInvoker, IGxEdit field)
	{
		this.invoker = gxDomainBrowserInvoker;
		this.field = field;
	}

	public native boolean navigationClick(int navKey, int time);
}
