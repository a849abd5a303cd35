/*
 * Runs a TimeOutTask on a worker thread while the calling thread blocks on mObjectLock until the
 * task ends or an optional timer fires. The worker sets mCompleted and cancels the timer. The
 * timer sets mTimedOut and interrupts the worker. Both paths wake the caller with notifyAll.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutThreadRunner {
	private static String lTag="[ToTR]";
	
	private TimerTask mTimerTask;
	private Timer mTimer;
	
	Object mObjectLock=new Object();
	private SingleThreadRunner mThreadRunner;
	
	protected void cancelTimer()
	{
		mTimerTask.cancel();
		mTimer.cancel();
	}

	static class SingleThreadRunner extends Thread
	{

		TimeOutTask mTask;
		private final TimeoutThreadRunner runner;
		
		SingleThreadRunner(TimeoutThreadRunner parent)
		{
			runner = parent;
		}
		
		public void run()
		{
			try
			{
				mTask.run();
				mTask.mCompleted = true;
			}
			catch (Exception e)
			{
				// A task that throws counts as not completed.
				mTask.mCompleted = false;
			}
			// With no timeout the timer fields stay null, so this call throws and the empty catch
			// absorbs it.
			try
			{
				// If it is not local cancelation by Timer
				runner.cancelTimer();
			}
			catch (Exception e)
			{}
			synchronized (runner.mObjectLock)
			{
				runner.mObjectLock.notifyAll();
			}
		}
	}
	
	
	public void RunThread(final TimeOutTask task, int timeout)
		{
			try
			{
				mThreadRunner = new SingleThreadRunner(this);
				mThreadRunner.mTask = task;
				
				// The worker starts while this lock is held, and it needs the lock to notify, so
				// its notifyAll cannot happen before wait releases the lock.
				synchronized (mObjectLock)
				{

					mThreadRunner.start();
					if (timeout > 0)
					{
						mTimer=new Timer();
						mTimerTask = new TimerTask() {
						    @Override
							public void run() {
		                		synchronized (mObjectLock)
		                		{
		                			if (!task.mCompleted) 
		                			{
		                				task.mTimedOut = true;
		    							mObjectLock.notifyAll();
		    							interruptThread();
		    						}
		    					}
		                	}
					    };
					    mTimer.schedule(mTimerTask, timeout);	
					}
				    
					mObjectLock.wait();
				}
			}
			catch (Exception e)
			{
				Services.Log.Error(lTag, "Could not launch secondary thread");
				if (Services.Strings.hasValue(e.getMessage()))
					Services.Log.Error(lTag, e.getMessage());
				Services.Log.Error(lTag, e.getClass().getName());
			}
    	}

		
		protected void interruptThread()
		{
			try
			{
				if (mThreadRunner.isAlive())
					mThreadRunner.interrupt(); 
			}
			catch (Exception e)
			{
				Services.Log.warning(lTag, "Can't stop thread");
			}
		}
		
		
}
