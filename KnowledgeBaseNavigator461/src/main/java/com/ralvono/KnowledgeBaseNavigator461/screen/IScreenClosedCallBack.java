/*
 * Declares one callback method that receives a single result of any type.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

public interface IScreenClosedCallBack {
	public void onScreenCallback(java.lang.Object result);
}
