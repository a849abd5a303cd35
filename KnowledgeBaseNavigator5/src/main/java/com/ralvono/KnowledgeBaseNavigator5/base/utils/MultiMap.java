/*
 * Keeps several string values under each case-sensitive key, in insertion order, in one
 * ExtendedVector per key, and duplicates are kept. put creates the list on first use and returns
 * the live list. get returns a new empty list for an unknown key, so adding to that list stores
 * nothing.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.utils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MultiMap
{
	private final Hashtable mInner;

	public MultiMap()
	{
		mInner = new Hashtable();
	}

	public Vector put(String key, String value)
	{
		ExtendedVector values = (ExtendedVector)mInner.get(key);
		if (values == null)
		{
			values = new ExtendedVector();
			mInner.put(key, values);
		}

		values.append(value);

		return values;
	}

	public Enumeration keySet()
	{
		return mInner.keys();
	}

	/**
	 * Builds a new flat vector on each call, so changing it does not change the map.
	 */
	public ExtendedVector values()
	{
		ExtendedVector values = new ExtendedVector();
		Enumeration valueLists = mInner.elements();
		
		while (valueLists.hasMoreElements())
		{
			Vector keyValues = (Vector)valueLists.nextElement();			
			
			values.addAll(keyValues);
		}
		
		return values;
	}
	
	public void clear()
	{
		mInner.clear();
	}

	public boolean containsKey(Object key)
	{
		return mInner.containsKey(key);
	}
	
	public ExtendedVector get(String key)
	{
		ExtendedVector value = (ExtendedVector)mInner.get(key);
		if (value != null)
			return value;
		else
			return new ExtendedVector();
	}
	
	public int size()
	{
		// Counts all values rather than keys, and rebuilds the flat list each time; two keys
		// holding 3 and 2 values give 5.
		return values().size();
	}

	public int getCount(String key)
	{
		ExtendedVector value = (ExtendedVector)mInner.get(key);
		if (value != null)
			return value.size();
		else
			return 0;
	}
}
