/*
 * Concrete action shaped like the mail action: only the icon-building step is declared here, and
 * the control factory comes from the base constructor.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;

import java.util.Vector;

public class NotImplementedDomainAction extends GxDomainActionInvoker
{
	public native void makeActionIcons(Vector actionControls, LayoutItemDefinition itemDefinition
		, IGxEdit field, String value, IScreenClosedCallBack callback, short formMode);
}
