package com.ralvono.flexibleclient_461.screen.layout;

import com.ralvono.flexibleclient_461.base.metadata.layout.GridDefinition;
import com.ralvono.flexibleclient_461.controls.list.GxListFieldItem;
import com.ralvono.flexibleclient_461.screen.list.view.IListAction;

/**
 * List action bound to a controller; answers whether a page can load and opens selected items.
 */
class LayoutController$5 implements IListAction
{
	final LayoutController controller;
	
	LayoutController$5(LayoutController controller)
	{
		this.controller = controller;
	}
	
	public native boolean doCanLoad();
	
	public native boolean openItem(GxListFieldItem field, GridDefinition gridDefinition, short level);

}
