// Stand-in for the handheld's API class net.rim.device.api.system.PersistentObject: one stored object, kept in memory.
package net.rim.device.api.system;

public final class PersistentObject
{
	private final long mKey;
	private Object mContents;

	PersistentObject(long key) { mKey = key; }

	public long getKey() { return mKey; }

	public synchronized Object getContents() { return mContents; }

	public synchronized void setContents(Object contents) { mContents = contents; }

	public void commit() { }
}
