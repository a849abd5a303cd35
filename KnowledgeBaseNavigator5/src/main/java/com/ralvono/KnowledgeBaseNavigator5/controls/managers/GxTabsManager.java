/*
 * Vertical container for tab pages; setting its ActivePage property records the chosen page for
 * the layout controller and asks the controller to refresh.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.managers;

import com.ralvono.KnowledgeBaseNavigator5.screen.layout.LayoutController;

public class GxTabsManager extends GxVerticalFieldManager
{
	protected LayoutController mController;
	public static final String SELECTED_TAB = "SELECTED_TAB";	
	private static final String PROP_ACTIVE_PAGE = "ActivePage";

	public GxTabsManager(LayoutController controller)
	{
		this.mController = controller;
	}

	public void setPropertyValue(String name, Object value) 
	{
		// The property name is matched without regard to case; other names are ignored.
		if (name.equalsIgnoreCase(PROP_ACTIVE_PAGE))
			setSelectedPage(value);
	}

	public void setSelectedPage(Object value)
	{
		// The choice is stored under SELECTED_TAB in this control's context, keyed by its Gx id,
		// before the refresh that reads it.
		this.mController.getControlContext(this.mFieldId).put(SELECTED_TAB, value);
		mController.refresh();
	}
}
