package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.controls.GxCheckBox;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

/**
 * Click handler bound to one entity and its selection checkbox, so each row acts on its own
 * instance.
 */
class ListTableLayoutCreator$4 extends GxFieldActionsCallback
{
	final ListTableLayoutCreator creator;
	private final Entity instance;
	private final GxCheckBox isSelected;
	ListTableLayoutCreator$4(ListTableLayoutCreator creator, Entity instance, GxCheckBox isSelected)
	{
		this.creator = creator;
		this.instance = instance;
		this.isSelected = isSelected;
	}

	public native boolean navigationClick(int status, int time);
}
