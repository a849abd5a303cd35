package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;

import java.util.Vector;

/**
 * Domain action for phone values. makeActionIcons returns nothing, so its output reaches the
 * caller only through dstActionsIcons or the other objects it receives.
 */
public class CallDomainAction extends GxDomainActionInvoker
{
	public native void makeActionIcons(Vector dstActionsIcons, LayoutItemDefinition item, IGxEdit control, String phone, IScreenClosedCallBack callback, short handleEventsMask);
}
