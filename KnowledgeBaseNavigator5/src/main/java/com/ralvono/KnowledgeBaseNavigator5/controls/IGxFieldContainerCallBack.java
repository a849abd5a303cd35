/*
 * Callback through which a field container builds its menu and handles navigation.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import net.rim.device.api.ui.component.Menu;

public interface IGxFieldContainerCallBack
{

	void MakeMenu(Object Container, Menu menu, int Instance);

	boolean Navigate(Object Container);
	
}
