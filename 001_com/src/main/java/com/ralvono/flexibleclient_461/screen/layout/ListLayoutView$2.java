package com.ralvono.flexibleclient_461.screen.layout;

import net.rim.device.api.ui.MenuItem;

/**
 * Menu item bound to its view; built with string 41 as its label.
 */
class ListLayoutView$2 extends MenuItem
{
	final ListLayoutView view;
	
	ListLayoutView$2(final ListLayoutView view,String rimString, int ordinal, int priority)
	{
		super(rimString, ordinal, priority);
		this.view = view;
	}
	
	public native void run();
}
