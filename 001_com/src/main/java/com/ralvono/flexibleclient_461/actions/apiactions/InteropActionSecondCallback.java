package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

/**
 * Same shape as the first callback; always returns false.
 */
class InteropActionSecondCallback extends GxFieldActionsCallback
{
	private final short actionId;
	final APIScreenInteropActions screen;

	InteropActionSecondCallback(APIScreenInteropActions interopScreen, short selectedActionId) {
		super();
		screen = interopScreen;
		actionId = selectedActionId;
	}

	public boolean navigationClick(int intx, int inty)
	{
		return false;
	}
}
