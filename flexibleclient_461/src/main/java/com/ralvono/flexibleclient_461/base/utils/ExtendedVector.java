/*
 * A Vector that implements Persistable, so it can be kept in the device's persistent store. It
 * adds helpers for appending items, appending another Vector and reading by index.
 */
package com.ralvono.flexibleclient_461.base.utils;

import com.ralvono.flexibleclient_461.utils.Utils;

import java.util.Vector;

import net.rim.device.api.util.Persistable;

@SuppressWarnings("serial")
public class ExtendedVector extends Vector implements Persistable
{
	public ExtendedVector()
	{
		super();
	}
	
	public ExtendedVector(int initialCapacity)
	{
		super(initialCapacity);
	}
	
	public ExtendedVector(int initialCapacity, int capacityIncrement)
	{
		super(initialCapacity, capacityIncrement);
	}
	
	/**
	 * The default Vector constructor runs implicitly first, and then the empty vector is filled
	 * from the source by Utils.copyVector.
	 */
	public ExtendedVector(Vector source)
	{
		Utils.copyVector(source, this);
	}
	
	public native void addItem(Object anObject);
	
	@SuppressWarnings("unchecked")
	public native void addAll(Vector v);
	
	public native Object get(int i);
}
