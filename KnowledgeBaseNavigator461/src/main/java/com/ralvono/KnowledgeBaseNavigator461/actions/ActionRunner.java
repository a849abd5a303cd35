/*
 * Runs actions on worker threads through one singleton. Two FIFO queues each feed their own worker
 * thread: RunAction enqueues ordinary actions and RunPushAction enqueues notification actions.
 * Each enqueue wakes its worker and starts it on first use. The push worker lets each action reach
 * Done before starting the next, and it holds back while the application is in the background
 * until ResumeNotifications is called. The remaining static helpers forward work to the event
 * thread or to a timeout runner.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.push.PushController;

import net.rim.device.api.system.Application;

public class ActionRunner 
    {
    private static final String lTag = "[ACT_RUN]";
/**
 * Created in the static block, so RunAction works as soon as the class is initialized.
 */
private static final ActionRunner mActionRunner;

private final ActionQueue mActionQueue;
private final ActionRunnerThread mRunnerThread;
private final ActionQueue mPushActionQueue;
private final PushActionRunnerThread mPushRunnerThread;
/**
 * Monitor the push worker waits on while the application is in the background; ResumeNotifications
 * wakes it.
 */
private static Object mNotificationLock;


public static void RunAction(Action action)
{
	mActionRunner.QueueAction(action);
}


/**
 * Adds and notifies while holding the queue vector's lock, the same lock the worker holds while it
 * checks for empty and waits. A wake-up therefore cannot fall between those two steps.
 */
protected void QueueAction(Action action)
{
	synchronized(mActionQueue.mActionQueue)
	{
		mActionQueue.queueAction(action);
		mActionQueue.mActionQueue.notifyAll();				

		if (!mRunnerThread.isAlive())
			mRunnerThread.start();
	}
}

protected void QueuePushAction(Action action)
{
	synchronized(mPushActionQueue.mActionQueue)
	{
		mPushActionQueue.queueAction(action);
		mPushActionQueue.mActionQueue.notifyAll();				

		if (!mPushRunnerThread.isAlive())
			mPushRunnerThread.start();
	}
}



	public static void RunPushAction(Action action) {
		mActionRunner.QueuePushAction(action);		
	}

	public static void ResumeNotifications() {
	synchronized(mNotificationLock)
    {  
		mNotificationLock.notifyAll();
    }     	    
}

	static class PushActionRunnerThread extends Thread
{
	private final ActionRunner runner;
	private Action mCurrentPushAction;
	
	PushActionRunnerThread(ActionRunner runner)
	{
		this.runner = runner;
	}
	
	public void run()
	{
		
		try {
				
				while (true)
				{
						synchronized(runner.mPushActionQueue.mActionQueue)
						{
							// When the queue is idle, the push message history is cleared before
							// the worker waits.
							if ( runner.mPushActionQueue.isEmpty())
							{
								Services.Log.debug("[ACT_RUN]", "No notifications." );
								PushController.clearMessageHistory();
								runner.mPushActionQueue.mActionQueue.wait();
							}							
						}
						
						// Blocks until the earlier push action calls Done, unless it already has. An
						// action that never does halts all later notifications.
						if(mCurrentPushAction != null)
						{
							synchronized (mCurrentPushAction)
							{
								Services.Log.debug("[ACT_RUN]", "Another Notification is beeing proceced." );
								if (!mCurrentPushAction.mFinished)
									mCurrentPushAction.wait();
							}
																		
							mCurrentPushAction = null;
						}
						
						// In the background, the worker waits on mNotificationLock until
						// ResumeNotifications wakes it.
						if (!MyApplication.getInstance().isForeground())
						{
							Services.Log.debug(lTag, "Application not in foreground." );
							synchronized(mNotificationLock)
				            {				                
				                mNotificationLock.wait();
				            }							
						}
						
						// While a foreground request is pending, the worker sleeps one second and
						// restarts the loop, so the queue head stays waiting.
						if (MyApplication.getInstance().isForegroundRequestInProgress())
						{							
							Services.Log.debug(lTag, "Application requesting foreground." );
							try {
								Thread.sleep(1000);
							} catch (Exception e) {
							}
							continue;
						}
						
						if(!runner.mPushActionQueue.isEmpty())
						{
							synchronized(runner.mPushActionQueue.mActionQueue)
							{
								// Taking and removing the head under the vector lock stops a
								// concurrent enqueue from changing the head between the two calls.
								mCurrentPushAction = runner.mPushActionQueue.firstAction();
								runner.mPushActionQueue.removeFirstAction();																					
							}
							
							// Completion arrives later through Done. A RuntimeException clears
							// mCurrentPushAction so that the next notification does not wait on an
							// action that may never call Done.
							try
							{
								mCurrentPushAction.Do();
							}
							catch (RuntimeException e)
							{
								Services.Log.debug(lTag, "Push action failed: " + e.toString());
								mCurrentPushAction = null;
							}
						}
						
						if(!isAlive())
							break;
				}			
		}
		catch (InterruptedException e)
		{
		}						
	}			
}



	static class ActionRunnerThread extends Thread
	    {
			
private final ActionRunner runner;

ActionRunnerThread(ActionRunner runner)
{
	this.runner = runner;
}

/**
 * Runs each action's Do in turn but does not wait for Done, so an action that hands its work
 * elsewhere lets the next one start at once. A RuntimeException is logged and the loop goes on.
 */
public void run()
{
	try
	{
		while (true)
		{
			synchronized(runner.mActionQueue.mActionQueue)
			{
				if (runner.mActionQueue.isEmpty())
					runner.mActionQueue.mActionQueue.wait();
			}

			if(!runner.mActionQueue.isEmpty())
			{
				Action action = null;
				synchronized (runner.mActionQueue.mActionQueue)
				{
					action = runner.mActionQueue.firstAction();
					runner.mActionQueue.removeFirstAction();
				}
				
				try
				{
					action.Do();
				}
				catch (RuntimeException e)
				{
					Services.Log.debug(lTag, "Action failed: " + e.toString());
				}
				if (!isAlive())
					break;
			}
		}
	}
	catch (InterruptedException e)
	{
	}
}
	    }

	    /**
	     * The runner locks the vector itself for wait/notify and for take-and-remove, while these
	     * methods lock the wrapper.
	     */
	    class ActionQueue 
	    {
	        final ExtendedVector mActionQueue;
	        public ActionQueue()
	        {
	            mActionQueue = new ExtendedVector();
	        }
	    
	        public synchronized void queueAction(Action a)
	        {
	            mActionQueue.addElement(a);
	        }

	        public synchronized Action getAction(int i)
	        {
	            return (Action) mActionQueue.elementAt(i);
	        }
	        
	        public synchronized Action firstAction()
	        {
	            return (Action) mActionQueue.firstElement();
	        }	
	        
	        public synchronized void removeFirstAction()
	        {
	            mActionQueue.removeElementAt(0);
	        }	
	        
	        public boolean isEmpty()
	        {
	            return mActionQueue.isEmpty();
	        }	        
	    }

	    private ActionRunner()       
	    {
	        mActionQueue = new ActionQueue();
	        mRunnerThread = new ActionRunnerThread(this);
	        mPushActionQueue = new ActionQueue();
	        mPushRunnerThread = new PushActionRunnerThread(this);
	    }

public static void invokeLater(Runnable runnable) {
	MyApplication.getInstance().invokeLater(runnable);

}
public static void invokeAndWait(Runnable runnable) {
	MyApplication.getInstance().invokeAndWait(runnable);
}



	/**
	 * Builds the singleton and the notification lock during class initialization.
	 */
	static
	{
		mActionRunner = new ActionRunner();
		mNotificationLock = new Object();
	}
	
	/**
	 * Each call builds a new TimeoutThreadRunner for the task.
	 */
	public static void RunTimeoutThread(TimeOutTask task, int i)
	{
		new TimeoutThreadRunner().RunThread(task, i);
	}
	
	/**
	 * Runs the runnable at once when already on the event-dispatch thread; otherwise it is posted
	 * to run later on that thread.
	 */
	public static void runOnEventThread(Runnable runnable) {
	     if (Application.isEventDispatchThread()) {
	      runnable.run();
	     } else {
	      Application.getApplication().invokeLater(runnable);
	     }
	   }
	
    }
