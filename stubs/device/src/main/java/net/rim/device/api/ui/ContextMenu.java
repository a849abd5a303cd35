// Stand-in for the handheld's API class net.rim.device.api.ui.ContextMenu: the items a field adds to its screen's menu.
package net.rim.device.api.ui;

import java.util.Vector;

public class ContextMenu
{
	final Vector<MenuItem> mItems = new Vector<MenuItem>();

	ContextMenu() { }

	public void addItem(MenuItem item) { mItems.addElement(item); }
}
