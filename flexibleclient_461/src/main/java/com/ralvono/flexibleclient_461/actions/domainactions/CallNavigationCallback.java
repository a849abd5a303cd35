/*
 * Navigation callback tied to one phone value; it keeps the call action, the edit control and the
 * phone string given at construction for navigationClick.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxEdit;

class CallNavigationCallback extends GxFieldActionsCallback
{
	final CallDomainAction callAction;
	private final IGxEdit field;
	private final String value;

	CallNavigationCallback(CallDomainAction callDomainAction, IGxEdit control, String phone) {
		callAction = callDomainAction;
		field = control;
		value = phone;
	}

	public native boolean navigationClick(int status, int time);
}
