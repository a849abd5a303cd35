/*
 * Default click-action callback that GxUserControlBuilder attaches when layout data exists. An
 * action counts as enabled when the field is read-only or the builder's mIsEnabled is true, and
 * both are checked at call time.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.screen.list.mvc.IActionInvoker;

class GxUserControlBuilderActionsCallback extends GxFieldActionsCallback {
	private final IGxThemeField field;
	final GxUserControlBuilder builder;

	GxUserControlBuilderActionsCallback(GxUserControlBuilder gxUserControlBuilder, IActionInvoker actionInvoker, GxControlLayoutData gcpd, IGxThemeField ugxField) {
		super(actionInvoker, gcpd);

		builder = gxUserControlBuilder;
		field = ugxField;
	}

	@Override
	protected boolean isActionEnabled() {
		return field.IsReadOnly() || builder.mIsEnabled;
	}
}
