package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

class GxTextPhoneBuilderNavigationCallback2 extends GxFieldActionsCallback {
	final GxTextPhoneBuilder builder;

	GxTextPhoneBuilderNavigationCallback2(GxTextPhoneBuilder gxTextPhoneBuilder) {
		builder = gxTextPhoneBuilder;
	}

	/**
	 * Consumes the click and does nothing, so read-only display fields take no action.
	 */
	public boolean navigationClick(int i, int j) {
		return true;
	}
}
