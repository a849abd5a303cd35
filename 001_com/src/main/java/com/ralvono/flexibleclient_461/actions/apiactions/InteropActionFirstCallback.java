package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

/**
 * Click callback holding the screen and the selected action id; always returns false.
 */
class InteropActionFirstCallback extends GxFieldActionsCallback
{
	private final short actionId;
	final APIScreenInteropActions screen;

	InteropActionFirstCallback(APIScreenInteropActions interopScreen, short selectedActionId) {
		super();
		screen = interopScreen;
		actionId = selectedActionId;
	}

	public boolean navigationClick(int intx, int inty)
	{
		return false;
	}
}
