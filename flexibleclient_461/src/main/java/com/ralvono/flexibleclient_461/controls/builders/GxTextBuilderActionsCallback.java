/*
 * Click-action callback that GxTextBuilder attaches in MANAGER mode. Actions count as enabled when
 * the field is read-only or the builder is enabled; both are read at call time. Touch actions also
 * need a builder context in addition to the base check.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.screen.list.mvc.IActionInvoker;

class GxTextBuilderActionsCallback extends GxFieldActionsCallback {
	private final IGxThemeField field;
	final GxTextBuilder builder;

	GxTextBuilderActionsCallback(GxTextBuilder gxTextBuilder, IActionInvoker actionInvoker, GxControlLayoutData layoutData, IGxThemeField thisField) {
		super(actionInvoker, layoutData);

		builder = gxTextBuilder;
		field = thisField;
	}

	@Override
	protected boolean isActionEnabled() {
		return field.IsReadOnly() || builder.mIsEnabled;
	}

	@Override
	public boolean hasGxTouchAction() {
		return builder.mContext != null && super.hasGxTouchAction();
	}
}
