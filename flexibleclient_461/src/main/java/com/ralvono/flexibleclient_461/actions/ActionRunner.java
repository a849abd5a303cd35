/*
 * Holds two action queues, one for ordinary actions and one for push actions, each paired with its
 * own worker thread that keeps a reference back to this runner. The constructor is private and a
 * single static field holds an instance, so instances come only from inside the class. Static
 * helpers post Runnables to the event thread and start timeout tasks.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.utils.ExtendedVector;

public class ActionRunner
{
	static class ActionRunnerThread extends Thread
	{
		final ActionRunner runner;

		ActionRunnerThread(ActionRunner runner)
		{
			this.runner = runner;
		}

		@Override
        public native void run();

	}

	static class PushActionRunnerThread extends Thread
	{
		final ActionRunner runner;
		private Action mCurrentPushAction;

		PushActionRunnerThread(ActionRunner runner)
		{
			this.runner = runner;
		}

		@Override
        public native void run();

	}

	/**
	 * All four methods are synchronized, so calls on one queue are serialized on that queue's
	 * monitor.
	 */
	static class ActionQueue
	{
		final ExtendedVector mActionQueue;

		public ActionQueue() {
			mActionQueue = new ExtendedVector();
		}

		public native synchronized void queueAction(Action act);

		public native synchronized Action firstAction();

		public native synchronized void removeFirstAction();

		public native synchronized boolean isEmpty();

	}

	private final ActionQueue mActionQueue = new ActionQueue();
	private final ActionRunnerThread mRunnerThread = new ActionRunnerThread(this);
	private final ActionQueue mPushActionQueue = new ActionQueue();
	private final PushActionRunnerThread mPushRunnerThread = new PushActionRunnerThread(this);
	private static ActionRunner mActionRunner;

	private static Object mNotificationLock;
	private static final String lTag = "[ACT_RUN]";

	private ActionRunner()
	{
	}

	public static native void ResumeNotifications();

	/**
	 * DynamicCallAction starts its computed action through this.
	 */
	public static native void RunAction(Action act);

	protected native void QueueAction(Action act);
	
	protected native void QueuePushAction(Action act);
	
	public static native void RunPushAction(Action act);

	public static native void RunTimeoutThread(TimeOutTask t, int delay);

	/**
	 * The multiple-selection pre and post actions use this to change the grid on the event thread.
	 */
	public static native void invokeLater(Runnable actionDoRunnable);
	
	public static native void invokeAndWait(Runnable actionDoRunnable);

	public static native void runOnEventThread(Runnable r);
}
