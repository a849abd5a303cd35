/*
 * Callback for receiving newly loaded data as an untyped Object.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.layout;

public interface ILayoutView
{

	void onDataUpdated(Object data);
}
