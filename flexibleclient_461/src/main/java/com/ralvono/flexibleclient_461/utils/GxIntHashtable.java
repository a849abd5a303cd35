/*
 * Extends the platform IntHashtable with named integer keys from 10001 to 10100 and overrides put
 * as synchronized and native. The short key constants widen to int when passed to put.
 */
package com.ralvono.flexibleclient_461.utils;

import net.rim.device.api.util.IntHashtable;

public class GxIntHashtable extends IntHashtable {
	public static final short ACTUAL_SCREEN = 10001;
	public static final short CALLBACK = 10002;
	public static final short CONTEXT_ENTITY = 10003;
	public static final short CURRENT_ENTITY = 10004;
	public static final short IGNORE_START_SCR = 10010;
    public static final short IS_MAIN_SCREEN = 10011;
	public static final short CONTROLLER = 10100;

	public synchronized native Object put(int key,Object value);
	
}
