/*
 * A menu item that passes its text, ordinal and priority to MenuItem and keeps an invoker and an
 * action button definition, both final, for its run method.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.controls.GxActionDefinitionButton;

import net.rim.device.api.ui.MenuItem;

class ActionsHelperMenuItem extends MenuItem
{
	private final ActionInvoker invoker;
	private final GxActionDefinitionButton action;

	ActionsHelperMenuItem(String text, int ordinal, int priority, ActionInvoker actionInvoker, GxActionDefinitionButton actionDef) {
		super(text, ordinal, priority);
		invoker = actionInvoker;
		action = actionDef;
	}

	public native void run();
}
