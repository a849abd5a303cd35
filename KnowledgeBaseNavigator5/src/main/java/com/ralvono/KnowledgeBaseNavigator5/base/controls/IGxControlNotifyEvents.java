/*
 * Defines two integer event codes that notifyEvent receives as its type.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.controls;

public interface IGxControlNotifyEvents
{
	public static final int ACTION_CALLED = 0;
	public static final int REFRESH = 1;

	public void notifyEvent (int type);
}
