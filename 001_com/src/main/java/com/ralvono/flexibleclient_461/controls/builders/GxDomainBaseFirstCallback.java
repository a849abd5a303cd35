package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

/**
 * First of two click handlers bound to the owning domain builder.
 */
class GxDomainBaseFirstCallback extends GxFieldActionsCallback
{
	final GxDomainBaseBuilder owner;
	GxDomainBaseFirstCallback(GxDomainBaseBuilder iOwner)
	{
		owner = iOwner;
	}

	@Override
	public native boolean navigationClick(int status, int time);
}
