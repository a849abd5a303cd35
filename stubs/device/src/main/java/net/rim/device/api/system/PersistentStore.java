// Stand-in for the handheld's API class net.rim.device.api.system.PersistentStore: objects per key, kept in memory for the life of the process.
package net.rim.device.api.system;

import java.util.HashMap;
import java.util.Map;

public final class PersistentStore
{
	private static final Map<Long, PersistentObject> sObjects = new HashMap<Long, PersistentObject>();

	private PersistentStore() { }

	/**
	 * Objects live only in memory here and are lost when the process ends; on the device they
	 * survive a restart.
	 */
	public static synchronized PersistentObject getPersistentObject(long key)
	{
		PersistentObject o = sObjects.get(Long.valueOf(key));
		if (o == null)
			sObjects.put(Long.valueOf(key), o = new PersistentObject());
		return o;
	}
}
