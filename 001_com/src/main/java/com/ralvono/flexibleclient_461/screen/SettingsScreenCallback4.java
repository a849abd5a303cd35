package com.ralvono.flexibleclient_461.screen;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

class SettingsScreenCallback4 extends GxFieldActionsCallback
{
	final SettingsScreen screen;

	SettingsScreenCallback4(SettingsScreen settingsScreen)
	{
		screen = settingsScreen;
	}

	@Override
	public boolean navigationClick(int paramInt1, int paramInt2)
	{
	
		return false;
	}
}
