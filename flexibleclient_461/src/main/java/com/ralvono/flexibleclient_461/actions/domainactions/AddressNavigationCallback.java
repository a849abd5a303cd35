/*
 * Navigation callback bound to one address field. It keeps the address action, the edit control,
 * the address string and the layout item definition, all final. value is the string passed in at
 * construction and is not re-read from the control.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxEdit;

class AddressNavigationCallback extends GxFieldActionsCallback
{
	final AddressDomainAction addressAction;
	private final IGxEdit field;
	private final String value;
	private final LayoutItemDefinition fieldDefinition;

	AddressNavigationCallback(AddressDomainAction addressDomainAction, IGxEdit control, String addr, LayoutItemDefinition item) {
		addressAction = addressDomainAction;
		field = control;
		value = addr;
		fieldDefinition = item;
	}

	public native boolean navigationClick(int status, int time);
}
