// Stand-in for the handheld's API class net.rim.device.api.util.IntHashtable: objects by int key.
package net.rim.device.api.util;

import java.util.Hashtable;

public class IntHashtable
{
	private final Hashtable<Integer, Object> mTable = new Hashtable<Integer, Object>();

	public IntHashtable()
	{
	}

	/** Stores the value (not null) and returns the one it replaces. */
	public synchronized Object put(int key, Object value)
	{
		if (value == null)
			throw new NullPointerException("null value");
		return mTable.put(key, value);
	}

	public synchronized Object get(int key) { return mTable.get(key); }

	public synchronized Object remove(int key) { return mTable.remove(key); }

	public synchronized boolean containsKey(int key) { return mTable.containsKey(key); }
}
