/*
 * Int-keyed table whose put treats null as removal, with fixed key codes for screen and context
 * entries.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

import net.rim.device.api.util.IntHashtable;

public class GxIntHashtable extends IntHashtable {

	/**
	 * Fixed int keys for entries such as the current screen, callback, entities and controller.
	 */
	public static final short ACTUAL_SCREEN = 10001;
	public static final short CALLBACK = 10002;
	public static final short CONTEXT_ENTITY = 10003;
	public static final short CURRENT_ENTITY = 10004;
	public static final short IGNORE_START_SCR = 10010;
	public static final short IS_MAIN_SCREEN = 10011;
	public static final short CONTROLLER = 10100;

	// A null value removes the key instead of being stored
	@Override
	public synchronized Object put(int key, Object value)
	{
		// When clearing a key it returns null, not the removed value.
		if (value!=null)
			return super.put(key, value);
		else
		{
			remove(key);
			return null;
		}
	}	
	

}
