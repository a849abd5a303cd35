package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.list.GxListFieldItem;

/**
 * Handles clicks and typed keys for one list item. It holds that item and the creator that built
 * it.
 */
class ListTableLayoutCreator$5 extends GxFieldActionsCallback
{
	final ListTableLayoutCreator creator;
	final private GxListFieldItem item;
	ListTableLayoutCreator$5(ListTableLayoutCreator creator, GxListFieldItem item)
	{
		this.creator = creator;
		this.item = item;
	}
	
	public native boolean navigationClick(int status, int time);
	
	public native boolean keyChar(char character, int status, int time);
}
