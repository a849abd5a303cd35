/*
 * Contract for a layout that says whether an application bar is shown and which theme class styles
 * it.
 */
package com.ralvono.flexibleclient_461.base.metadata;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;

public interface ILayoutDefinition
{
	public boolean getShowApplicationBar();
	public ThemeClassDefinition getApplicationBarClass();
}
