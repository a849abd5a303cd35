/*
 * Single-method callback for reporting that an action ended, with a doDefault flag.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

public interface IActionDone
{
	void Done(boolean doDefault);
}
