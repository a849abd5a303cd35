/*
 * A persistable two-level map: the first string key selects an inner Hashtable, and the second key
 * selects a string value within that table.
 */
package com.ralvono.flexibleclient_461.base.utils;

import java.util.Enumeration;
import java.util.Hashtable;

import net.rim.device.api.util.Persistable;

/**
 * This is a hashtable containing strings mapped to hashtables.  
 *
 */
@SuppressWarnings("serial")
public class DoubleMap implements Persistable
{
	/**
	 * Outer table keyed by the first key; the get overload that takes only key1 returns a
	 * Hashtable.
	 */
	private Hashtable mInner = new Hashtable();
	
	public native String put(String key1, String key2, String value);
	
	public native String get(String key1, String key2);
	
	public native Enumeration getFirstKeys();
	
	public native Enumeration elements();
	
	public native Hashtable get(String key1);
	
}
