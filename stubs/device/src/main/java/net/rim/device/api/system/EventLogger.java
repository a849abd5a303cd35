// Stand-in for the handheld's API class net.rim.device.api.system.EventLogger: keeps the latest logged events in memory.
package net.rim.device.api.system;

import java.util.LinkedList;

public final class EventLogger
{
	public static final int ALWAYS_LOG = 0;
	public static final int SEVERE_ERROR = 1;
	public static final int ERROR = 2;
	public static final int WARNING = 3;
	public static final int INFORMATION = 4;
	public static final int DEBUG_INFO = 5;
	public static final int VIEWER_NUMBER = 0;
	public static final int VIEWER_STRING = 1;
	private static final int MAX = 500;
	private static final LinkedList<String> sEvents = new LinkedList<String>();
	private static final java.util.Map<Long, String> sNames = new java.util.HashMap<Long, String>();
	private static int sMinimumLevel = DEBUG_INFO;

	private EventLogger() { }

	public static synchronized boolean register(long guid, String name, int viewerType)
	{
		sNames.put(Long.valueOf(guid), name);
		return true;
	}

	public static synchronized void setMinimumLevel(int level) { sMinimumLevel = level; }

	public static synchronized int getMinimumLevel() { return sMinimumLevel; }

	public static synchronized boolean logEvent(long guid, byte[] data, int level)
	{
		if (level > sMinimumLevel)
			return false;
		if (sEvents.size() == MAX)
			sEvents.removeFirst();
		sEvents.add(sNames.get(Long.valueOf(guid)) + ": " + new String(data));
		return true;
	}

	public static boolean logEvent(long guid, byte[] data) { return logEvent(guid, data, INFORMATION); }

	/** The events kept so far, oldest first. */
	public static synchronized String[] getEvents() { return sEvents.toArray(new String[0]); }
}
