/*
 * Wraps a browser field built by GxBrowserContentManager for the given container and scrolling
 * flag, and hands it out through getField. A null container name is passed on as an empty string.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.screen.GxBrowserContentManager;

import net.rim.device.api.ui.Field;

public class GxWebComponentField extends GxNonFieldControl
{
	protected Field mField;
	public GxWebComponentField(String containerName, boolean scrolling, int width, int height)
	{
			if (containerName == null)
				containerName = "";
			mField = GxBrowserContentManager.createWebComponentManager("", containerName, scrolling).getBrowserManager();
	}
	public Field getField()
	{
		return mField;
	}
}
