/*
 * Click handler for read-only e-mail fields. It prefixes the builder's raw value with "mailto:"
 * and passes it, with the data item, to the PROMPT_CALLBACK from the builder's context after
 * giving that callback this handler's action invoker. Every click is reported as handled.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.screen.list.IPromptCallback;

class GxTextEmailBuilderNavigationCallback extends GxFieldActionsCallback {
	final GxTextEmailBuilder builder;

	GxTextEmailBuilderNavigationCallback(GxTextEmailBuilder gxTextEmailBuilder) {
		builder = gxTextEmailBuilder;
	}

	@Override
	public boolean navigationClick(int status, int time) {
		String url = "mailto:" + this.builder.mRawValue;
		IPromptCallback promptCallBack = (IPromptCallback) builder.get(GxUserControlBuilder.PROMPT_CALLBACK);
		if (promptCallBack != null) {
			promptCallBack.setActionInvoker(super.getActionInvoker());
			promptCallBack.Prompt(builder.mDataItem, url, null);
		}
		return true;
	}
}
