package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxEdit;

/**
 * Click handler that keeps two edit controls together.
 */
class  GxDomainBrowserEditPairCallback extends GxFieldActionsCallback
{
	private final IGxEdit field;
	private final IGxEdit wbf2;
	final GxDomainBrowserInvoker invoker;

	GxDomainBrowserEditPairCallback(GxDomainBrowserInvoker gxDomainBrowserInvoker, IGxEdit field, IGxEdit wbf2)
	{
		this.invoker = gxDomainBrowserInvoker;
		this.field = field;
		this.wbf2 = wbf2;
	}

	public native boolean navigationClick(int navKey, int time);
}
