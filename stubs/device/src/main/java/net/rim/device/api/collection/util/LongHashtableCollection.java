// Stand-in for the handheld's API class net.rim.device.api.collection.util.LongHashtableCollection: objects by long key.
package net.rim.device.api.collection.util;

import java.util.Hashtable;

import net.rim.device.api.util.Persistable;

public class LongHashtableCollection implements Persistable
{
	private final Hashtable<Long, Object> mTable = new Hashtable<Long, Object>();

	public LongHashtableCollection()
	{
	}

	public void put(long key, Object value) { mTable.put(key, value); }

	public Object get(long key) { return mTable.get(key); }

	public int size() { return mTable.size(); }

	public void removeAll() { mTable.clear(); }
}
