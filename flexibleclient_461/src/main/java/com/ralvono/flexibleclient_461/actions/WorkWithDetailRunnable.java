/*
 * Runnable that holds a WorkWithAction and a WWDetailController, both set once in the constructor,
 * so the pair travels together to whatever runs it.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.screen.detail.mvc.WWDetailController;

class WorkWithDetailRunnable implements Runnable
{
	final WorkWithAction action;
	private final WWDetailController wwController;

	WorkWithDetailRunnable(WorkWithAction workWithAction, WWDetailController wwDetailController)
	{
		super();
		action = workWithAction;
		wwController = wwDetailController;
	}

	public void run()
	{
	}
}
