package com.ralvono.KnowledgeBaseNavigator5.screen;

/**
 * This interface is the responsible to callback the current screen and set the new data once the current screen is closed.
 */
public interface IScreenClosedCallBack
{
	/**
	 * Callback implementation to return the new data.
	 * @param obj Result of current screen.
	 */
	public void onScreenCallback(Object obj);
}
