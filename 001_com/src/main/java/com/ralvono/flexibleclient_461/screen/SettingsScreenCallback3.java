package com.ralvono.flexibleclient_461.screen;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

/**
 * Callbacks 3 to 6 each hold the SettingsScreen they act on; returning false leaves the click
 * unconsumed.
 */
class SettingsScreenCallback3 extends GxFieldActionsCallback
{
	final SettingsScreen screen;

	SettingsScreenCallback3(SettingsScreen paramSettingsScreen)
	{
		screen = paramSettingsScreen;
	}

	@Override
	public boolean navigationClick(int paramInt1, int paramInt2)
	{

		return false;
	}

}
