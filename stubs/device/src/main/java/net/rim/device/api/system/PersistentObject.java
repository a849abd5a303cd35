// Stand-in for the handheld's API class net.rim.device.api.system.PersistentObject: one stored object, kept in memory.
package net.rim.device.api.system;

public final class PersistentObject
{
	private Object mContents;

	PersistentObject() { }

	public synchronized Object getContents() { return mContents; }

	public synchronized void setContents(Object contents) { mContents = contents; }

	/**
	 * Does nothing in this stub; on the device, commit writes the contents to persistent memory.
	 */
	public void commit() { }
}
