package com.ralvono.flexibleclient_461.screen.list;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

/**
 * Click handler for a search field; it keeps the screen it acts on.
 */
class SecondSearchFieldCallback extends GxFieldActionsCallback
{
	final EntityListSearchScreen screen;

	SecondSearchFieldCallback(EntityListSearchScreen _screen)
	{
		screen = _screen;
	}

	native public boolean navigationClick(int status, int time);;

}
