/*
 * A field-actions callback that keeps an action invoker and an action definition, both fixed at
 * construction, for its navigationClick handler, which receives the click status and time.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

class ActionsHelperNavigationCallback extends GxFieldActionsCallback
{
	private final ActionInvoker invoker;
	private final ActionDefinition actionDefinition;

	ActionsHelperNavigationCallback(ActionInvoker actionInvoker, ActionDefinition actionDef) {
		invoker = actionInvoker;
		actionDefinition = actionDef;
	}

	public native boolean navigationClick(int status, int time);
}
