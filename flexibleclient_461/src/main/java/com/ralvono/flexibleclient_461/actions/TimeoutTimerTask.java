/*
 * java.util TimerTask that holds the TimeoutThreadRunner and the TimeOutTask it was built for,
 * both fixed at construction.
 */
package com.ralvono.flexibleclient_461.actions;

import java.util.TimerTask;

class TimeoutTimerTask extends TimerTask
{
	final TimeoutThreadRunner runner;
	private final TimeOutTask task;

	TimeoutTimerTask(TimeoutThreadRunner timeoutThreadRunner, TimeOutTask task) {
		super();
		runner = timeoutThreadRunner;
		this.task = task;
	}

	public void run()
	{
	}
}
