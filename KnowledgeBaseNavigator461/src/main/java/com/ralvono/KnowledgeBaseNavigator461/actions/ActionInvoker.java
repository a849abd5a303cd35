package com.ralvono.KnowledgeBaseNavigator461.actions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;

/**
 * Single-method callback that is handed an action definition and returns a boolean outcome.
 */
public interface ActionInvoker 
{
    public boolean onAction(ActionDefinition actionDefinition);
}
