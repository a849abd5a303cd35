/*
 * Single-method contract that builds a Manager for a given column and row count.
 */
package com.ralvono.flexibleclient_461.screen.list.mvc;

import net.rim.device.api.ui.Manager;

public interface ILayoutCreator
{
	Manager doLayout(int columns, int rows);
}
