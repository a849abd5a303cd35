/*
 * Builds the field manager that lays out a screen at the given width and height.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc;

import net.rim.device.api.ui.Manager;

public interface ILayoutCreator
{
	public Manager doLayout(int screenWidth, int screenHeight);
}
