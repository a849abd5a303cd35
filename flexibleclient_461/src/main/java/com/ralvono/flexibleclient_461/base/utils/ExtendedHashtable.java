package com.ralvono.flexibleclient_461.base.utils;

import net.rim.device.api.util.Persistable;

/// <summary>
/// Extended hashtable in order to implement persistable and be able to store in persistent store
/// </summary>
public class ExtendedHashtable extends StringsHashtable implements Persistable
{
	/**
	 * With no argument the initial capacity is 51 rather than the Hashtable default.
	 */
	public ExtendedHashtable() { super(51); }
	public ExtendedHashtable(int initialCapacity) { super(initialCapacity); }
}
