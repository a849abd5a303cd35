/*
 * A Vector subclass whose extra members copy elements in from another Vector or an Enumeration,
 * and give list-style names to the inherited element methods.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.utils;

import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.util.Enumeration;
import java.util.Vector;

import net.rim.device.api.util.Persistable;

/**
 * Vector with list-style helpers, marked Persistable; append and remove_2 avoid clashing with
 * inherited Vector methods.
 */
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
	
	public ExtendedVector(Vector other)
	{
		super();
		// Filling is delegated to Utils.copyVector, the same helper addAll(Vector) uses, so both
		// copy the same way.
		Utils.copyVector(other, this);
	}

    public void addAll(Vector other)
    {
    	Utils.copyVector(other, this);
    }
    
    public void addAll(Enumeration other)
    {
    	// A null enumeration adds nothing. Otherwise the enumeration is read to its end, and its
    	// elements are appended in order.
    	if (other != null)
    	{
    		while(other.hasMoreElements())
    			addElement(other.nextElement());
    	}
    }
    
    public void append(Object obj)
    {
    	addElement(obj);
    }
    
    public Object get(int index)
    {
    	// Like elementAt, this throws ArrayIndexOutOfBoundsException for an index outside 0 to
    	// size()-1.
    	return elementAt(index);
    }
    
    public void remove_2(int index)
    {
    	removeElementAt(index);
    }
}
