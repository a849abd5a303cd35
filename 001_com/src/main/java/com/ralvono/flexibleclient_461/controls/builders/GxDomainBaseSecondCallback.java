package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

/**
 * Second click handler bound to the owning domain builder, separate from the first one.
 */
class GxDomainBaseSecondCallback extends GxFieldActionsCallback
{
	final GxDomainBaseBuilder owner;
	GxDomainBaseSecondCallback(GxDomainBaseBuilder iOwner)
	{
		owner = iOwner;
	}

	@Override
	public native boolean navigationClick(int status, int time);
}
