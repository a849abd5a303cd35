package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.EntityList;

/**
 * Grid control exposing its selection mode, layout and data.
 */
public interface IGxGridControl extends IGxThemeField
{
	/**
	 * Set the grid selection mode, and the action to be executed
	 * when the user makes a selection.
	 */
	void setSelectionMode(boolean isSelectionMode, ActionDefinition defaultAction);
	
	/**
	 * Obtain the grid layout definition.
	 */
	GridDefinition getDefinition();
	
	/**
	 * Obtain the grid data (entities collection).
	 */
	EntityList getData();
}
