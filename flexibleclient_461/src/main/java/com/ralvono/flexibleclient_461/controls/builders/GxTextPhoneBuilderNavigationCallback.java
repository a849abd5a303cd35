/*
 * Click handler for editable phone fields. A null raw value just consumes the click. Otherwise
 * "tel:" is added unless already present, for example "12345" becomes "tel:12345", and the result
 * goes with the data item to the context's PROMPT_CALLBACK.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.screen.list.IPromptCallback;

class GxTextPhoneBuilderNavigationCallback extends GxFieldActionsCallback {
	final GxTextPhoneBuilder builder;

	GxTextPhoneBuilderNavigationCallback(GxTextPhoneBuilder gxTextPhoneBuilder) {
		builder = gxTextPhoneBuilder;
	}

	@Override
	public boolean navigationClick(int status, int time) {
		String s = builder.mRawValue;
		if (s == null) {
			return true;
		}
		if (!s.startsWith("tel:")) {
			s = "tel:" + s;
		}
		IPromptCallback promptCallBack = (IPromptCallback) builder.get(GxUserControlBuilder.PROMPT_CALLBACK);
		if (promptCallBack != null) {
			promptCallBack.setActionInvoker(super.getActionInvoker());
			promptCallBack.Prompt(builder.mDataItem, s, null);
		}
		return true;
	}
}
