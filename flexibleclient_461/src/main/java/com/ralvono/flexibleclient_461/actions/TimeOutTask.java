/*
 * Runnable base whose two public flags record whether the task timed out or completed.
 */
package com.ralvono.flexibleclient_461.actions;

public abstract class TimeOutTask implements Runnable {
	public boolean mTimedOut;
	public boolean mCompleted;	
}
