package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.screen.list.IPromptCallback;

class GxUserControlBuilderNavigationCallback2 extends GxFieldActionsCallback{
	final GxUserControlBuilder builder;
	private final ActionInvoker invoker;
	private final IPromptCallback prompt;
	
	GxUserControlBuilderNavigationCallback2(GxUserControlBuilder gxUserControlBuilder,
			ActionInvoker actionInvoker,
			IPromptCallback promptCallback){
		builder = gxUserControlBuilder;
		invoker = actionInvoker;
		prompt = promptCallback;
	}

	/**
	 * prompt must be non-null. The prompt opens with the current data item and raw value and no
	 * entity.
	 */
	public boolean navigationClick(int status, int time) {
		prompt.setActionInvoker(invoker);
		prompt.Prompt(builder.mDataItem, builder.mRawValue, null);
		return true;
	}
}
