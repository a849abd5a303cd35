/*
 * A Hashtable whose String-keyed get, put, containsKey and remove lower-case the key first, which
 * makes String lookups case-insensitive. A null key throws NullPointerException.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.utils;

import java.util.Hashtable;

import net.rim.device.api.util.Persistable;

public class StringsHashtable extends Hashtable implements Persistable
{
	/**
	 * These overload rather than override the Object-keyed Hashtable methods. A call whose key is
	 * typed as Object, or that goes through a Hashtable reference, skips the lower-casing.
	 */
	public synchronized boolean containsKey(String key)
	{
		return super.containsKey(key.toLowerCase());
	}
	
	public synchronized Object get(String key)
	{
		return super.get(key.toLowerCase());
	}
	
	public synchronized Object put(String key, Object value)
	{
		return super.put(key.toLowerCase(), value);
	}
	
	public synchronized Object remove(String key)
	{
		return super.remove(key.toLowerCase());
	}
	
	public StringsHashtable()
	{
		super();
	}
	
	public StringsHashtable(int initialCapacity)
	{
		super(initialCapacity);
	}
}
