/*
 * A persistable Hashtable with String-keyed put, get, containsKey and remove, each declared
 * synchronized like Hashtable's own methods.
 */
package com.ralvono.flexibleclient_461.base.utils;

import java.util.Hashtable;

import net.rim.device.api.util.Persistable;

public class StringsHashtable extends Hashtable implements Persistable
{
	public StringsHashtable() { super(); }
	public StringsHashtable(int initialCapacity) { super(initialCapacity); }

	/**
	 * These methods overload Hashtable's Object-keyed versions rather than override them. A call
	 * whose key has the static type String binds here, while an Object-typed key reaches
	 * Hashtable's own method.
	 */
	public synchronized native Object put(String key, Object value);

	public synchronized native Object get(String key);

	public synchronized native boolean containsKey(String key);

	public synchronized native Object remove(String key);

}
