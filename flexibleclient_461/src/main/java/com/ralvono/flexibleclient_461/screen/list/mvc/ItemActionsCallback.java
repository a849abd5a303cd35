/*
 * A field action callback bound to one ItemLayoutCreator and one list item, both fixed at
 * construction; click and key-character handling are native overrides.
 */
package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.list.GxListFieldItem;

class ItemActionsCallback extends GxFieldActionsCallback
{
	final ItemLayoutCreator creator;


	private final GxListFieldItem item;



	ItemActionsCallback(ItemLayoutCreator itemLayoutCreator, GxListFieldItem item)
	{
	creator = itemLayoutCreator;

		this.item = item;
	}

	public native boolean navigationClick(int status, int time);

	public native boolean keyChar(char c, int status, int time);

}
