package com.ralvono.flexibleclient_461.screen;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

class SettingsScreenCallback6 extends GxFieldActionsCallback
{
	final SettingsScreen screen;

	SettingsScreenCallback6(SettingsScreen param)
	{
		screen = param;
	}

	@Override
	public boolean navigationClick(int paramInt1, int paramInt2)
	{
		
		return false;
	}

}
