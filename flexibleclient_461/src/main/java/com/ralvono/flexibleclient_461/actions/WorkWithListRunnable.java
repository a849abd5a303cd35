/*
 * Runnable that holds a WorkWithAction and a WWListController, both set once in the constructor,
 * so the pair travels together to whatever runs it.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.screen.list.mvc.WWListController;

class WorkWithListRunnable implements Runnable
{
	final WorkWithAction action;
	private final WWListController listController;

	WorkWithListRunnable(WorkWithAction workWithAction, WWListController wwListController) {
		super();
		action = workWithAction;
		listController = wwListController;
	}

	public void run()
	{
	}
}
