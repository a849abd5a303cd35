/*
 * Runnable that holds a WorkWithAction and a WWDetailScreenView, both set once in the constructor,
 * so the pair travels together to whatever runs it.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.screen.detail.mvc.WWDetailScreenView;

class WorkWithDetailViewRunnable implements Runnable
{
	final WorkWithAction action;
	private final WWDetailScreenView infoScreen;

	WorkWithDetailViewRunnable(WorkWithAction workWithAction, WWDetailScreenView wwDetailScreenView) {
		super();
		action = workWithAction;
		infoScreen = wwDetailScreenView;
	}

	public void run()
	{
	}
}
