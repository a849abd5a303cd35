/*
 * Callbacks a list creator uses to open a chosen item and to ask whether loading may proceed.
 */
package com.ralvono.flexibleclient_461.screen.list.view;

import com.ralvono.flexibleclient_461.base.metadata.layout.GridDefinition;
import com.ralvono.flexibleclient_461.controls.list.GxListFieldItem;

public interface IListAction
{
	public boolean openItem(GxListFieldItem selectedItem, GridDefinition mGridDefinition, short listSelectedIndex);
	public boolean doCanLoad();
}
