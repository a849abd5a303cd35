/*
 * Themed control backed by a grid definition and an entity list, with a selection mode tied to an
 * action.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;

public interface IGxGridControl extends IGxThemeField
{
	void setSelectionMode(boolean selectionMode, ActionDefinition actionDefinition);
	GridDefinition getDefinition();
	EntityList getData();
}
