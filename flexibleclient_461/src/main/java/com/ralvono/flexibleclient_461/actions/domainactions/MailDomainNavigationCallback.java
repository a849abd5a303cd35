/*
 * Field-action callback for the mail domain action. It keeps the action, the edit field and its
 * value from construction, and its click handler takes a key code and a time.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxEdit;

class MailDomainNavigationCallback  extends GxFieldActionsCallback
{
	final MailDomainAction action;
	private final IGxEdit field;
	private final String value;
	MailDomainNavigationCallback(MailDomainAction mailDomainAction, IGxEdit field, String value)
	{
		this.action = mailDomainAction;
		this.field = field;
		this.value = value;
	}

	public native boolean navigationClick(int keyCode, int time);
}
