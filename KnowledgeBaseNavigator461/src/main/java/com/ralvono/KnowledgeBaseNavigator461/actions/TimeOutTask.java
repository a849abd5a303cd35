package com.ralvono.KnowledgeBaseNavigator461.actions;

/**
 * Both flags are written by the runner threads without synchronization on the task itself.
 */
public abstract class TimeOutTask implements Runnable
{
	/**
	 * <code>boolean</code> indica si la tarea se termino de ejucutar o no.
	 */
	public boolean mCompleted;
	/**
	 * <code>boolean</code> indica si la tarea se cancelo por timeout
	 */
	public boolean mTimedOut;
}
