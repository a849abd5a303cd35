/*
 * Stores strings under a pair of keys: an outer table key and an inner key. Both keys are
 * lower-cased, so lookups ignore case. Each outer key gets its own Hashtable, created on its first
 * put.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.utils;

import java.util.Enumeration;
import java.util.Hashtable;

public class DoubleMap 
{
	private Hashtable mInner;

	public DoubleMap()
	{
		mInner = new Hashtable();
	}
	
	public String put(String tableKey, String key, String value)
	{
		tableKey = tableKey.toLowerCase();
		
		Hashtable table = (Hashtable)mInner.get(tableKey);
		
		if (table == null)
		{
			table = new Hashtable();
			mInner.put(tableKey, table);
		}
		
		// Returns the value previously stored under this pair, or null. A null key or value throws
		// NullPointerException.
		return (String)table.put(key.toLowerCase(), value);
	}
	
	public String get(String tableKey, String key)
	{
		Hashtable table = (Hashtable)mInner.get(tableKey.toLowerCase());

		if (table != null)
			return (String)table.get(key.toLowerCase());
		
		return null;
	}
	
	public Enumeration getFirstKeys()
	{
		return mInner.keys();
	}
	
	public Enumeration elements()
	{
		return mInner.elements();
	}
	
	public Hashtable get(String tableKey)
	{
		Hashtable table = (Hashtable)mInner.get(tableKey.toLowerCase());
		
		if (table != null)
			return table;
		
		// The empty table is new and is not stored, so entries put into it are lost.
		return new Hashtable();
	}
}
