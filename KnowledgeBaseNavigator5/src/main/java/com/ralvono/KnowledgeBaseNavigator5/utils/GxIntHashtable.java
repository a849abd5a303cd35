package com.ralvono.KnowledgeBaseNavigator5.utils;

import net.rim.device.api.util.IntHashtable;

/**
 * The put override makes a null value remove the key, so lookups never return a stored null.
 */
public class GxIntHashtable extends IntHashtable
{
	/**
	 * Named keys start above 10000, so they can share a table with small integer keys.
	 */
	public static final short ACTUAL_SCREEN 	= 10001;
	public static final short CALLBACK 			= 10002;
	public static final short CONTEXT_ENTITY 	= 10003;
	public static final short CURRENT_ENTITY 	= 10004;
	public static final short IGNORE_START_SCR 	= 10010;
	public static final short IS_MAIN_SCREEN 	= 10011;
	public static final short CONTROLLER 		= 10100;
	
	/**
	 * To store a value paired with a given key, in the
	 * hash table.
	 * 
	 * NOTE: This method prevents storing a null value
	 * into the hash table; a null value removes the key instead.
	 * 
	 * @param key the key within this hash table.
	 * @param value a reference to the object to be stored.
	 * 
	 * @return the result of <code>IntHashtable.put</code>,
	 * or null if value is null.
	 */
	public synchronized Object put(int key, Object value)
	{
		if (value != null) 
		{
			return super.put(key, value);			
		} else 
		{
			remove(key);
			return null;
		}
	}
	
}
