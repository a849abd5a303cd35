// Stand-in for the handheld's API class net.rim.device.api.system.Clipboard: one in-memory clipboard.
package net.rim.device.api.system;

public final class Clipboard
{
	private static final Clipboard sClipboard = new Clipboard();
	private Object mContents;

	private Clipboard() { }

	public static Clipboard getClipboard() { return sClipboard; }

	public synchronized Object get() { return mContents; }

	public synchronized Object put(Object contents)
	{
		Object old = mContents;
		mContents = contents;
		return old;
	}
}
