/*
 * Domain action for mail fields; it only adds the icon-building step and inherits the control
 * factory set up in the base constructor.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;

import java.util.Vector;

public class MailDomainAction extends GxDomainActionInvoker
{
	public native void makeActionIcons(Vector actionControls, LayoutItemDefinition itemDefinition
		, IGxEdit field, String value, IScreenClosedCallBack callback, short formMode);
}
