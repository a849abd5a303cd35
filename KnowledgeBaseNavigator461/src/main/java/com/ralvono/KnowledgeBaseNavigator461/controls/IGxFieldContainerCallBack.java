/*
 * Declares callbacks taking an action object: Navigate returns a boolean, and MakeMenu fills a
 * Menu.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import net.rim.device.api.ui.component.Menu;

public interface IGxFieldContainerCallBack
{
	public boolean Navigate(Object objectAction);
	public void MakeMenu(Object objectAction, Menu menu, int instance);
}
