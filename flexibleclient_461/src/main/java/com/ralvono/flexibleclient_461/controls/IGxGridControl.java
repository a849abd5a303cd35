/*
 * Grid field that exposes its layout definition and its entity data, and can switch into a
 * selection mode that carries an action to run on selection.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.GridDefinition;
import com.ralvono.flexibleclient_461.base.model.EntityList;

public interface IGxGridControl extends IGxThemeField
{
	void setSelectionMode(boolean selectionMode, ActionDefinition onSelectionAction);

	GridDefinition getDefinition();
	EntityList getData();
}
