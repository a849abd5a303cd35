// Stand-in for the handheld's API class net.rim.device.api.system.EventLogger: takes the events at or under the minimum level (nothing here reads them, so none are kept).
package net.rim.device.api.system;

public final class EventLogger
{
	public static final int ALWAYS_LOG = 0;
	public static final int INFORMATION = 4;
	public static final int DEBUG_INFO = 5;
	public static final int VIEWER_STRING = 1;
	private static int sMinimumLevel = DEBUG_INFO;

	private EventLogger() { }

	public static synchronized boolean register(long guid, String name, int viewerType) { return true; }

	public static synchronized void setMinimumLevel(int level) { sMinimumLevel = level; }

	/**
	 * Nothing is recorded in this stub; on the device the event goes to the system event log.
	 */
	public static synchronized boolean logEvent(long guid, byte[] data, int level) { return level <= sMinimumLevel; }
}
