package com.ralvono.KnowledgeBaseNavigator5.base.utils;

import java.util.Enumeration;
import java.util.Hashtable;

import net.rim.device.api.util.Persistable;

public class DoubleMap implements Persistable
{
	private Hashtable mInner;

	public DoubleMap()
	{
		mInner = new Hashtable();
	}

	/**
	 * Store a value into the specified path.
	 */
	public String put(String key1, String key2, String value)
	{
		// Both keys are lower-cased on put and get, so lookups ignore case; a null key throws.
		String normalizedKey1 = key1.toLowerCase();
		Hashtable inner = (Hashtable)mInner.get(normalizedKey1);
		if (inner == null)
		{
			inner = new Hashtable();
			mInner.put(normalizedKey1, inner);
		}

		String normalizedKey2 = key2.toLowerCase();
		return (String)inner.put(normalizedKey2, value);
	}

	/**
	 * Returns the value in the specified path, or null if there's no such value.
	 */
	public String get(String key1, String key2)
	{
		Hashtable inner = (Hashtable)mInner.get(key1.toLowerCase());
		if (inner != null)
			return (String)inner.get(key2.toLowerCase());
		return null;
	}

	/**
	 * Returns the lower-cased first keys as stored.
	 */
	public Enumeration getFirstKeys()
	{
		return mInner.keys();
	}

	public Enumeration elements()
	{
		return mInner.elements();
	}

	/**
	 * Get the sub table of a first key.
	 */
	public Hashtable get(String key)
	{
		// An unknown first key yields a fresh empty table, so writes to it are not stored in the
		// map.
		Hashtable inner = (Hashtable)mInner.get(key.toLowerCase());
		if (inner != null)
			return inner;
		else
			return new Hashtable();
	}
}
