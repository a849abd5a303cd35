// Stand-in for the handheld's API class net.rim.device.api.system.EventInjector: injected key and trackball events, handled by the application on its event thread.
package net.rim.device.api.system;

public final class EventInjector
{
	private EventInjector() { }

	public abstract static class Event
	{
		private final int mEvent;

		Event(int event) { mEvent = event; }

		public int getEvent() { return mEvent; }
	}

	public static class KeyEvent extends Event
	{
		public static final int KEY_DOWN = 1;
		public static final int KEY_UP = 2;
		private final char mKey;
		private final int mStatus;

		public KeyEvent(int event, char key, int status)
		{
			super(event);
			mKey = key;
			mStatus = status;
		}

		public char getKey() { return mKey; }

		public int getStatus() { return mStatus; }
	}

	public static class NavigationEvent extends Event
	{
		public static final int NAVIGATION_CLICK = 2;
		public static final int NAVIGATION_UNCLICK = 3;
		private final int mDx;
		private final int mDy;
		private final int mStatus;

		public NavigationEvent(int event, int dx, int dy, int status)
		{
			super(event);
			mDx = dx;
			mDy = dy;
			mStatus = status;
		}

		public int getDx() { return mDx; }

		public int getDy() { return mDy; }

		public int getStatus() { return mStatus; }
	}

	/** Queues the event for the application's event thread; while another application (the camera) is in front, that one takes it. */
	public static void invokeEvent(final Event event)
	{
		final Application app = Application.getApplication();
		if (app != null && app.isForeground())
			app.invokeLater(new Runnable()
			{
				public void run() { app.processEvent(event); }
			});
	}
}
