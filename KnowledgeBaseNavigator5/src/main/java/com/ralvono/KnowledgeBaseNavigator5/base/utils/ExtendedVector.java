/*
 * A persistable Vector with list-style helpers: append and get call addElement and elementAt. The
 * copying constructor and addAll pass another vector to Utils.copyVector with this vector as the
 * target.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.utils;

import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

import net.rim.device.api.util.Persistable;

public class ExtendedVector extends Vector implements Persistable
{
	public ExtendedVector()
	{
	}

	public ExtendedVector(int capacity)
	{
		super(capacity);
	}

	public ExtendedVector(int capacity, int capacityIncrement)
	{
	    super(capacity, capacityIncrement);
	}

	public ExtendedVector(Vector vector)
	{
		Utils.copyVector(vector, this);
	}

	public void addAll(Vector vector)
	{
		Utils.copyVector(vector, this);
	}

	public void append(Object obj)
	{
		addElement(obj);
	}

	public Object get(int index)
	{
		return elementAt(index);
	}
}
