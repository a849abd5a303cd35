// Stand-in for the handheld's API class net.rim.device.api.system.Application: one registered application with an event thread.
package net.rim.device.api.system;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;

import net.rim.device.api.io.file.FileSystemJournalListener;

public abstract class Application
{
	private static final Object sEventLock = new Object();
	private static final Object sQueueLock = new Object();
	private static Application sApplication;
	private static Thread sEventThread;
	private static int sNextId = 1;
	private static long sSeq;
	private static volatile int sModalDepth;
	private static final PriorityQueue<Event> sQueue = new PriorityQueue<Event>();
	private final Thread mCreator = Thread.currentThread();
	private final List<FileSystemJournalListener> mJournalListeners = new ArrayList<FileSystemJournalListener>();
	private volatile boolean mForeground = true;

	static
	{
		// The device names its photo folder in this system property (a folder under device.sandbox here).
		if (System.getProperty("fileconn.dir.photos") == null)
			System.setProperty("fileconn.dir.photos", "file:///store/home/user/pictures/");
	}

	private static final class Event implements Comparable<Event>
	{
		final Runnable runnable; final int id; final long period; long due; final long seq = sSeq++; boolean done;
		Event(Runnable r, int id, long due, long period) { this.runnable = r; this.id = id; this.due = due; this.period = period; }
		public int compareTo(Event o) { return due != o.due ? (due < o.due ? -1 : 1) : (seq < o.seq ? -1 : seq == o.seq ? 0 : 1); }
	}

	protected Application()
	{
		sApplication = this;
	}

	public static Application getApplication() { return sApplication; }

	public static Object getEventLock() { return sEventLock; }

	public final Object getAppEventLock() { return sEventLock; }

	public static boolean isEventDispatchThread() { return sEventThread != null && Thread.currentThread() == sEventThread; }

	/** Runs the event loop on the calling thread (the application is activated first); returns only when the application exits. */
	public void enterEventDispatcher()
	{
		sEventThread = Thread.currentThread();
		post(new Runnable()
		{
			public void run() { activate(); }
		}, 0, 0);
		for (;;)
			dispatchNext(Long.MAX_VALUE);
	}

	/** Handles events as long as the condition holds (used for modal screens on the event thread). */
	protected static void dispatchWhile(java.util.concurrent.Callable<Boolean> condition)
	{
		sModalDepth++;
		try
		{
			while (condition.call().booleanValue())
				dispatchNext(System.currentTimeMillis() + 50);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		finally
		{
			sModalDepth--;
		}
	}

	private static void dispatchNext(long until)
	{
		for (;;)
		{
			Event e = null;
			synchronized (sQueueLock)
			{
				Event head = sQueue.peek();
				if (head != null && head.due <= System.currentTimeMillis())
					e = sQueue.poll();
			}
			if (e != null)
			{
				run(e);
				return;
			}
			Application app = sApplication;
			boolean worked = false;
			if (app != null)
				synchronized (sEventLock)
				{
					worked = app.idle();
				}
			if (worked)
				continue;
			synchronized (sQueueLock)
			{
				long now = System.currentTimeMillis();
				if (now >= until)
					return;
				Event head = sQueue.peek();
				long wait = Math.min(Math.min(until, head == null ? now + 200 : head.due), now + 200) - now;
				if (wait > 0)
					try { sQueueLock.wait(wait); } catch (InterruptedException ie) { return; }
			}
		}
	}

	private static void run(Event e)
	{
		synchronized (sEventLock)
		{
			try
			{
				e.runnable.run();
			}
			catch (Throwable t)
			{
				System.err.println("Uncaught exception on the event thread:");
				t.printStackTrace();
			}
		}
		synchronized (sQueueLock)
		{
			if (e.period > 0 && !e.done)
			{
				e.due = System.currentTimeMillis() + e.period;
				sQueue.add(e);
			}
			else
				e.done = true;
			sQueueLock.notifyAll();
		}
	}

	/** Called by the event loop when the queue is empty; true when it did some work (e.g. a repaint). */
	protected boolean idle() { return false; }

	/** Wakes the event loop, e.g. after the display was invalidated. */
	protected static void wakeUp()
	{
		synchronized (sQueueLock)
		{
			sQueueLock.notifyAll();
		}
	}

	/** How many modal screens the event thread is waiting in (stand-in detail, read by the event script). */
	public static int getModalDepth() { return sModalDepth; }

	/** True when no event is due now (the script runner waits for this). */
	public static boolean isQueueIdle()
	{
		synchronized (sQueueLock)
		{
			Event e = sQueue.peek();
			return e == null || e.due > System.currentTimeMillis();
		}
	}

	public final void invokeLater(Runnable runnable)
	{
		post(runnable, 0, 0);
	}

	public final int invokeLater(Runnable runnable, long time, boolean repeat)
	{
		return post(runnable, time, repeat ? Math.max(1, time) : 0).id;
	}

	private static Event post(Runnable runnable, long delay, long period)
	{
		synchronized (sQueueLock)
		{
			Event e = new Event(runnable, sNextId++, System.currentTimeMillis() + delay, period);
			sQueue.add(e);
			sQueueLock.notifyAll();
			return e;
		}
	}

	/** Runs the runnable on the event thread and waits for it; runs it at once on the event thread itself. */
	public final void invokeAndWait(Runnable runnable)
	{
		if (isEventDispatchThread() || (sEventThread == null && Thread.currentThread() == mCreator))
		{
			synchronized (sEventLock)
			{
				runnable.run();
			}
			return;
		}
		Event e = post(runnable, 0, 0);
		synchronized (sQueueLock)
		{
			while (!e.done)
				try { sQueueLock.wait(); } catch (InterruptedException ie) { Thread.currentThread().interrupt(); return; }
		}
	}

	/** Handles an injected event on the event thread (the UI application passes it to its top screen). */
	protected void processEvent(EventInjector.Event event) { }

	public boolean isForeground() { return mForeground; }

	public boolean isForegroundRequestInProgress() { return false; }

	public void requestForeground() { mForeground = true; activate(); }

	/** Another application (the camera) comes to the front. */
	public void requestBackground() { mForeground = false; deactivate(); }

	public void activate() { }

	public void deactivate() { }

	public void addFileSystemJournalListener(FileSystemJournalListener listener)
	{
		synchronized (mJournalListeners) { mJournalListeners.add(listener); }
	}

	public void removeFileSystemJournalListener(FileSystemJournalListener listener)
	{
		synchronized (mJournalListeners) { mJournalListeners.remove(listener); }
	}

	/** Lets the file connection stand-in tell the application's journal listeners about a change. */
	public static void fireFileJournalChanged()
	{
		Application app = sApplication;
		if (app == null)
			return;
		final List<FileSystemJournalListener> copy;
		synchronized (app.mJournalListeners) { copy = new ArrayList<FileSystemJournalListener>(app.mJournalListeners); }
		for (final FileSystemJournalListener l : copy)
			app.invokeLater(new Runnable() { public void run() { l.fileJournalChanged(); } });
	}
}
