/*
 * Runner that pairs a worker thread with a java.util Timer and TimerTask, and takes a TimeOutTask
 * together with a limit in seconds.
 */
package com.ralvono.flexibleclient_461.actions;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutThreadRunner
{
	private static String lTag;
	private SingleThreadRunner mThreadRunner;
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Created with each runner and never reassigned, so it is never null.
	 */
	private Object mObjectLock = new Object();		


	public void RunThread(TimeOutTask timeOutTask, int timeoutSeconds)
	{

	}
	
	protected void interruptThread()
	{
	}
	
	protected void cancelTimer()
	{
	}
	
	/**
	 * Static nested, so it has no outer instance and keeps its runner in a field.
	 */
	static class SingleThreadRunner extends Thread
	{
		final TimeoutThreadRunner runner;
		TimeOutTask mTask;
		
		SingleThreadRunner(TimeoutThreadRunner threadRunner)
		{
			super();
			runner = threadRunner;
		}
		
		public void run()
		{
		}
	}
}
