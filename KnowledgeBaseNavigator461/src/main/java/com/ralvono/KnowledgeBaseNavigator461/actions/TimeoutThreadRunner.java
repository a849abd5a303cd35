package com.ralvono.KnowledgeBaseNavigator461.actions;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutThreadRunner
{
	private static String lTag = "[ToTR]";
	/**
	 * <code>TimerTask</code> Tarea Timer que representa el timeout del thread.
	 */
    private TimerTask mTimerTask;
    private Timer mTimer;
    /**
     * Objeto para bloquear el termino del thread de ejecutar el run.
     */
	Object mObjectLock = new Object();
    private SingleThreadRunner mThreadRunner;
	
	/**
	 * Blocks the caller until the task finishes or the timeout fires. A timeout of zero or less
	 * waits with no limit.
	 */
	public void RunThread(final TimeOutTask task, int timeoutMilliseconds)
	{
		try
		{				
			mThreadRunner = new SingleThreadRunner(this);
			mThreadRunner.mTask = task;
			
			// The worker is started while holding the lock. Its final notify cannot run until
			// wait() releases the lock, so the caller cannot miss it.
			synchronized (mObjectLock)
			{
				mThreadRunner.start();  
				
				if(timeoutMilliseconds > 0)
				{
					mTimer = new Timer();
					mTimerTask = new TimerTask()
					{
						public void run()
						{
							synchronized (mObjectLock)
							{
								if(!task.mCompleted)
								{
									task.mTimedOut = true;
									// The caller is woken before the interrupt, so it returns even
									// if the task ignores interruption; mTimedOut is set first for
									// the caller to read.
									mObjectLock.notifyAll();
									interruptThread();
								}
							}
						}
					};
					mTimer.schedule(mTimerTask, timeoutMilliseconds);
				}
				mObjectLock.wait();
			}  
		}
		catch (Exception ex)
		{
			Services.Log.Error(lTag, "Could not launch secondary thread");
			if(Services.Strings.hasValue(ex.getMessage()))
			{
				Services.Log.Error(lTag, ex.getMessage());
			}
			Services.Log.Error(lTag, ex.getClass().getName());
		}
	}
	
	/**
	 * Para el thread para que deje de ejecutar el run() y lance una exception.
	 */
	protected void interruptThread()
	{
		try
		{
			if (mThreadRunner.isAlive())
				mThreadRunner.interrupt();
		}
		catch (Exception ex)
		{
			Services.Log.warning(lTag, "Can't stop thread");
		}
	}
	
	/**
	 * Metodo para cancelar el timer.
	 */
	protected void cancelTimer()
	{
		// Throws NullPointerException when no timeout was scheduled; the worker catches that.
		mTimerTask.cancel();
		mTimer.cancel();
	}
	
	/**
	 * Clase que contiene la logica del thread.
	 */
	static class SingleThreadRunner extends Thread
	{
		SingleThreadRunner(TimeoutThreadRunner runner)
		{
			this.runner = runner;
		}
		
		private final TimeoutThreadRunner runner;
		
		/**
		 * <code>TimeOutTask</code> clase que ejecuta el run propriamente dicho del thread.
		 */
		TimeOutTask mTask;
		
		public void run() 
        {				        	
			try
			{
				mTask.run();
				mTask.mCompleted = true;
			}
			catch (Exception ex)
			{
				// A task that throws is marked as not completed, and the exception is dropped.
				mTask.mCompleted = false;
			}
			
			try
			{
				runner.cancelTimer();
			}
			catch (Exception ex)
			{
				//Si no se programo un timeout no hay timer que cancelar.
			}

			synchronized (runner.mObjectLock)
			{
				runner.mObjectLock.notifyAll();
			}
			
        }
	}
}
