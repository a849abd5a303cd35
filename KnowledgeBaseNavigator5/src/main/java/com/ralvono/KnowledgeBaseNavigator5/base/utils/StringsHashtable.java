/*
 * A persistable Hashtable whose String-typed overloads lower-case the key, so "Name" and "NAME"
 * share one entry. A call whose key has a static type of Object reaches the inherited method and
 * matches exact case.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.utils;

import java.util.Hashtable;

import net.rim.device.api.util.Persistable;

public class StringsHashtable extends Hashtable implements Persistable
{
	public StringsHashtable()
	{
		super();
	}

	public StringsHashtable(int initialCapacity)
	{
		super(initialCapacity);
	}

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
}
