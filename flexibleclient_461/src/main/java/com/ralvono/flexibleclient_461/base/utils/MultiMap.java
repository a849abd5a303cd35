package com.ralvono.flexibleclient_461.base.utils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class acts as a map that holds more than one value per key. 
 * In other words,  each key can point to several values. 
 *
 */
public class MultiMap
{
	/**
	 * Final, so the map always keeps the same inner table and clear() must empty it rather than
	 * replace it.
	 */
	private final Hashtable mInner = new Hashtable();
	
	public native Vector put(String key, String value);
	
	public native Enumeration keySet();
	
	public native ExtendedVector values();
	
	public native void clear();
	
	public native boolean containsKey(Object key);
	
	public native ExtendedVector get(String key);

	public native int size();
	
	public native int getCount(String key);

	
}
