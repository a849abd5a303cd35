/*
 * No-op input hook: both methods return false, so a field using this callback passes every event
 * on to its default handling. Subclasses override a method to consume events.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

public class GxFieldActionsCallback
{
	public boolean navigationClick(int status, int time)
	{
		return false;
	}
	public boolean keyChar(char key, int status, int time)
	{
		return false;
	}
}
