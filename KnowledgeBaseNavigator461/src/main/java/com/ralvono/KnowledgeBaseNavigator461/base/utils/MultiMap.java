/*
 * Groups string values under string keys. Each key owns an ExtendedVector that keeps every value
 * put under it, duplicates included, in insertion order. Keys are matched exactly, with no
 * lower-casing.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.utils;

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
		ExtendedVector vector = (ExtendedVector)mInner.get(key);
		
		if (vector == null)
		{
			vector = new ExtendedVector();
			mInner.put(key, vector);
		}
		
		vector.append(value);
		
		// Returns the stored vector itself, so changes to it change the map.
		return vector;
	}
	
	public Enumeration keySet()
	{
		return mInner.keys();
	}
	
	public ExtendedVector values()
	{
		// Builds a fresh vector on each call. The order between keys follows Hashtable
		// enumeration, not insertion order.
		ExtendedVector values = new ExtendedVector();
		
		// Combine the values of all keys into a single vector.
		Enumeration e = mInner.elements();
		while(e.hasMoreElements())
		{
			values.addAll((Vector)e.nextElement()); 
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
		ExtendedVector vector = (ExtendedVector)mInner.get(key);
		
		if (vector != null)
			return vector;
		
		// The empty vector is not stored, so values appended to it are lost.
		return new ExtendedVector();
	}
	
	public int size()
	{
		// Copies every value through values() just to count them. For example, keys holding 2 and
		// 3 values give 5.
		return values().size();
	}
	
	public int getCount(String key)
	{
		ExtendedVector vector = (ExtendedVector)mInner.get(key);
		
		if (vector != null)
			return vector.size();
		
		return 0;
	}
}
