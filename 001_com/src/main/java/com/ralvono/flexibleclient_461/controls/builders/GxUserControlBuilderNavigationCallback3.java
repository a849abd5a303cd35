package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.screen.list.IPromptCallback;

class GxUserControlBuilderNavigationCallback3 extends GxFieldActionsCallback {
	final GxUserControlBuilder builder;
	private final Entity entity;
	private final ActionInvoker invoker;
	private final IPromptCallback prompt;
	
	GxUserControlBuilderNavigationCallback3(GxUserControlBuilder gxUserControlBuilder, Entity anEntity, ActionInvoker actionInvoker, IPromptCallback promptCallback){
		builder = gxUserControlBuilder;
		entity = anEntity;
		invoker = actionInvoker;
		prompt = promptCallback;
	}

	/**
	 * Consumes navigation clicks and returns true without acting on them.
	 */
	public boolean navigationClick(int status, int time) {
		return true;
	}
}
