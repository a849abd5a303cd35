/*
 * Holds a builder, an action invoker and a prompt rule given at construction. Its click handler
 * always returns true, so every navigation click on the field is reported as handled.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.base.metadata.rules.PromptRuleDefinition;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

class GxUserControlBuilderNavigationCallback extends GxFieldActionsCallback {
	final GxUserControlBuilder builder;

	private final PromptRuleDefinition promptRule;
	private final ActionInvoker invoker;

	GxUserControlBuilderNavigationCallback(GxUserControlBuilder gxUserControlBuilder,
			ActionInvoker actionInvoker,
			PromptRuleDefinition promptRuleDefinition) {
		builder = gxUserControlBuilder;
		invoker = actionInvoker;
		promptRule = promptRuleDefinition;
	}

	@Override
	public boolean navigationClick(int status, int time) {
		return true;
	}
}
