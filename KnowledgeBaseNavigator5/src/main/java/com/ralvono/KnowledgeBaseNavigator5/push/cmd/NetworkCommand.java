package com.ralvono.KnowledgeBaseNavigator5.push.cmd;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

/**
 * Network work run on a thread of its own: start() runs execute with a Transaction that the work
 * can wait on until a callback resumes or cancels it.
 */
public abstract class NetworkCommand implements Runnable
{
	private static final String lTag = "[PUSH]";

	private final Transaction mTransaction = new Transaction();

	protected abstract void execute(Transaction transaction) throws Exception;

	public void start()
	{
		// A new thread starts on every call, but all runs of one command share its Transaction.
		new Thread(this).start();
	}

	public void run()
	{
		try
		{
			execute(mTransaction);
		}
		catch (Exception e)
		{
			Services.Log.Error(lTag, "Network command failed", e);
		}
	}

	/**
	 * A wait that a callback ends. A resume or cancel that comes before the wait ends it at once;
	 * without either the wait ends after WAIT_TIMEOUT milliseconds.
	 */
	public static class Transaction
	{
		public static final long WAIT_TIMEOUT = 60000;

		private boolean mNotified;

		public synchronized void waitForNotification() throws InterruptedException
		{
			long end = System.currentTimeMillis() + WAIT_TIMEOUT;
			long left;
			// The time left is recomputed after each wake-up, so early or spurious wake-ups do not
			// shift the 60000 ms limit.
			while (!mNotified && (left = end - System.currentTimeMillis()) > 0)
				wait(left);
			// Cleared on exit, so a notification ends one wait only; a timeout leaves no sign that
			// it happened.
			mNotified = false;
		}

		public synchronized void resumeAndNotify()
		{
			mNotified = true;
			notifyAll();
		}

		public synchronized void cancelAndNotify()
		{
			// Cancel does exactly what resume does; the waiter cannot tell them apart.
			resumeAndNotify();
		}
	}
}
