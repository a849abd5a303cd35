/*
 * Callback that receives an action definition and the layout item it came from, and returns a
 * boolean.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;

public interface ActionInvoker
{
	boolean onAction(ActionDefinition actionDef, LayoutItemDefinition selectedItem);
}
