/*
 * Click callback bound to one Log entry; navigationClick returns false, which leaves the click
 * unconsumed so it goes on to other handlers.
 */
package com.ralvono.flexibleclient_461.screen;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.services.Log;

class LogScreenNavigationCallback extends GxFieldActionsCallback
{
	private final Log log;

	LogScreenNavigationCallback(Log log)
	{
		this.log = log;
	}

	@Override
	public boolean navigationClick(int status, int time)
	{

		return false;
	}

}
