/*
 * Runs actions off the caller's thread through one singleton with two FIFO queues, each served by
 * its own worker thread that starts on the first enqueue. Ordinary actions run one after another
 * as soon as they are queued. Push actions also run one at a time, but their worker first waits
 * for the previous push action's Done, blocks while the application is not in the foreground until
 * ResumeNotifications is called, and retries every second while a foreground request is in
 * progress. Static helpers also forward work to the event thread and to timeout runners.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.push.PushController;

import net.rim.device.api.system.Application;

public class ActionRunner
{
    private final static String lTag = "[ACT_RUN]"; 
    
	private static final ActionRunner mActionRunner = new ActionRunner();

	private final ActionQueue mActionQueue = new ActionQueue();
	private final ActionRunnerThread mRunnerThread = new ActionRunnerThread(this);

    private final ActionQueue mPushActionQueue = new ActionQueue();
    private final PushActionRunnerThread mPushRunnerThread = new PushActionRunnerThread(this);
    
    /**
     * The push worker waits here while the app is in the background; ResumeNotifications wakes it.
     */
    private static Object mNotificationLock = new Object();

	private ActionRunner() {}

	public static void RunAction(Action action)
	{
		mActionRunner.QueueAction(action);
	}

	protected void QueueAction(Action action)
	{
		// The add and the notify happen under the vector lock the worker waits on, so an action
		// queued between the worker's empty check and its wait is not missed.
		synchronized (mActionQueue.mActionQueue) {
			mActionQueue.queueAction(action);
			mActionQueue.mActionQueue.notifyAll();

			if (!mRunnerThread.isAlive())
				mRunnerThread.start();
		}
	}

    protected void QueuePushAction(Action action)
    {
        synchronized (mPushActionQueue.mActionQueue) {
            mPushActionQueue.queueAction(action);
            mPushActionQueue.mActionQueue.notifyAll();

            if (!mPushRunnerThread.isAlive())
            	mPushRunnerThread.start();
        }
    }
	
    public static void RunPushAction(Action action)
    { 
        mActionRunner.QueuePushAction(action);
    }    
    
    public static void ResumeNotifications()
    {
    	synchronized (mNotificationLock) {
			mNotificationLock.notifyAll();
		}
    }

	public static void invokeLater(Runnable runnable)
	{
		MyApplication.getInstance().invokeLater(runnable);
	}
	
	public static void invokeAndWait(Runnable runnable)
	{
		MyApplication.getInstance().invokeAndWait(runnable);
	}

	public static void RunTimeoutThread(TimeOutTask task, int timeOut)
	{
		TimeoutThreadRunner runner = new TimeoutThreadRunner();
		runner.RunThread(task, timeOut);
	}
	
	/**
	 * 
	 * @param runnable current runnable will be executed on Blackberry 
	 * event dispatch thread. 
	 */
	public static void runOnEventThread(Runnable runnable){
		// On the event thread the runnable runs at once, synchronously; from any other thread it
		// is queued and this returns before it runs.
		if (Application.isEventDispatchThread()){
			// we are already on the even thread. 
			runnable.run();
		}else{
			Application.getApplication().invokeLater(runnable);
		}
	}
	
	/**
	 * Methods lock the wrapper while workers lock the inner vector; callers hold the vector lock
	 * around compound take operations. isEmpty takes only the vector's own lock, so a worker
	 * checking the queue never waits on the vector while holding the wrapper.
	 */
	static class ActionQueue
	{
		final ExtendedVector mActionQueue;

		ActionQueue(){
			mActionQueue = new ExtendedVector();
		}

		public synchronized void queueAction(Action action){
			mActionQueue.addElement(action);
		}

		public synchronized Action firstAction(){
			return (Action)mActionQueue.firstElement();
		}

		public synchronized void removeFirstAction(){
			mActionQueue.removeElementAt(0);
		}

		public boolean isEmpty(){
			return mActionQueue.isEmpty();
		}

	}


	static class ActionRunnerThread extends Thread
	{
		private final ActionRunner runner;

		ActionRunnerThread(ActionRunner runner){
			this.runner = runner;
		}

		/**
		 * Actions are taken in queue order and Do runs on this thread, so a long Do delays every
		 * later action. A Throwable from Do is logged and the loop continues, but Done is not
		 * called for that action.
		 */
		public void run(){
			try
			{
				do
				{
					synchronized (runner.mActionQueue.mActionQueue){
						if (runner.mActionQueue.isEmpty()){
							runner.mActionQueue.mActionQueue.wait();
						}
					}

					// Checked again because wait can return while the queue is still empty.
					if (!runner.mActionQueue.isEmpty()){
						Action action = null;
						synchronized (runner.mActionQueue.mActionQueue){
							action = runner.mActionQueue.firstAction();
							runner.mActionQueue.removeFirstAction();
						}

						try {
							action.Do();
						} catch (Throwable t) {
							Services.Log.debug(lTag, "Action failed: " + t);
						}
					}
				}
				while (this.isAlive());

			}
			catch (InterruptedException ex)
			{

			}
		}

	}
	
	
	static class PushActionRunnerThread extends Thread{
		private final ActionRunner runner;
		/**
		 * The push action last started; the next iteration waits for its Done before starting
		 * another.
		 */
		private Action mCurrentPushAction;

		PushActionRunnerThread(ActionRunner runner){
			this.runner = runner;
		}

		public void run(){
			try
			{
				do
				{
					synchronized (runner.mPushActionQueue.mActionQueue){
						if (runner.mPushActionQueue.isEmpty()){
							Services.Log.debug(lTag, "No notifications.");
                            // The history is cleared each time the push queue is found empty, just
                            // before waiting.
                            PushController.clearMessageHistory();
							runner.mPushActionQueue.mActionQueue.wait();
						}
					}
					
					if (mCurrentPushAction != null)
					{
						synchronized (mCurrentPushAction)
						{
							Services.Log.debug(lTag, "Another Notification is beeing proceced.");							
							// Woken by the notifyAll in Done().
							if (!mCurrentPushAction.mFinished)
								mCurrentPushAction.wait();
						}
						mCurrentPushAction = null;
					}

					// wait until the application is in the foreground before Do() the action 
					if (!MyApplication.getInstance().isForeground())
					{
						Services.Log.debug(lTag, "Application not in foreground.");				
						synchronized (mNotificationLock){
							mNotificationLock.wait();
						}
					}
					
					if (MyApplication.getInstance().isForegroundRequestInProgress()){
						// application is waiting for the app to be ready and in foreground
						// make a small timeout to prevent this thread acting at the same time
						// as the one requesting the foreground
						Services.Log.debug(lTag, "Application requesting foreground.");				
						try
					    {
						    Thread.sleep(1000);
					    }
					    catch (Exception e) {}
					
						// Goes back to the top of the loop after the one-second sleep and repeats
						// the checks.
						continue;
					}

					if (!runner.mPushActionQueue.isEmpty()){
						synchronized (runner.mPushActionQueue.mActionQueue){
							mCurrentPushAction = runner.mPushActionQueue.firstAction();
							runner.mPushActionQueue.removeFirstAction();
						}
						try {
							mCurrentPushAction.Do();
						} catch (Throwable t) {
							Services.Log.debug(lTag, "Push action failed: " + t);
							// Cleared so the next iteration does not wait on an action whose Done
							// may never be called.
							mCurrentPushAction = null;
						}
					}
				}
				while (this.isAlive());

			}
			catch (InterruptedException ex)
			{

			}
		}
	}	
}
