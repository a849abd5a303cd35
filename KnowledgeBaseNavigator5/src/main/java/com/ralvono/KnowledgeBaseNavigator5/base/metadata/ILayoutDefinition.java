/*
 * Exposes whether an application bar is shown and which theme class styles it.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;

public interface ILayoutDefinition
{
	boolean getShowApplicationBar();
	ThemeClassDefinition getApplicationBarClass();
}
