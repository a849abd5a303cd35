package com.ralvono.flexibleclient_461.screen;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

class SettingsScreenCallback5 extends GxFieldActionsCallback
{
	final SettingsScreen screen;

	SettingsScreenCallback5(SettingsScreen param)
	{
		screen = param;
	}

	@Override
	public boolean navigationClick(int paramInt1, int paramInt2)
	{

		return false;
	}
}
