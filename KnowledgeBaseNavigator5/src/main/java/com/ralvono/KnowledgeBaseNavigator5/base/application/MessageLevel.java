/*
 * Message severity codes, plus masks that pick which severities to keep.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.application;

public class MessageLevel 
{
	public static final int ERROR = 0;
	public static final int WARNING = 1;
	public static final int INFORMATION = 2;
	
	/**
	 * Each mask is indexed by level code: slot 0 is ERROR, 1 is WARNING and 2 is INFORMATION, and
	 * true keeps that level.
	 */
	public static boolean[] MSG_SET_ALL = new boolean[] { true, true, true} ;
	public static boolean[] MSG_SET_WARNING = new boolean[] { false, true, false} ;
	public static boolean[] MSG_SET_ERROR = new boolean[] { true, false, false};
}
