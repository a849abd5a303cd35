/*
 * Like GxDomainBrowserEditCallback, but it also holds a second control, the play icon, so a click
 * handler can reach both that icon and the field.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxEdit;

class  GxDomainBrowserEditPairCallback extends GxFieldActionsCallback
{
	private final IGxEdit field;
	private final IGxEdit playIcon;
	final GxDomainBrowserInvoker invoker;

	GxDomainBrowserEditPairCallback(GxDomainBrowserInvoker gxDomainBrowserInvoker, IGxEdit field, IGxEdit playIcon)
	{
		this.invoker = gxDomainBrowserInvoker;
		this.field = field;
		this.playIcon = playIcon;
	}

	public native boolean navigationClick(int navKey, int time);
}
