/*
 * Base for work run by TimeoutThreadRunner, whose flags record completion and timeout.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

public abstract class TimeOutTask implements Runnable
{

	public boolean mCompleted;
	public boolean mTimedOut;

	public abstract void run();
	
}
