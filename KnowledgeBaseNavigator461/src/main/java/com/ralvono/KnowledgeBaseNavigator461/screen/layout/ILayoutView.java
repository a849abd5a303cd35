/*
 * Declares the single callback through which a layout view receives newly loaded data.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.layout;

/**
 * Layout generic callbacks.
 *
 */
public interface ILayoutView
{
	void onDataUpdated(Object data);
	
}
