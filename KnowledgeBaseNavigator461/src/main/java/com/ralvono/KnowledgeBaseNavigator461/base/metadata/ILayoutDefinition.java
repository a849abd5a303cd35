/*
 * Contract for layouts that tell whether an application bar is shown and which theme class styles
 * it.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.metadata;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;

public interface ILayoutDefinition
{

    public boolean getShowApplicationBar();
    public ThemeClassDefinition getApplicationBarClass();
}
