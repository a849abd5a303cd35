/*
 * List-view contract that adds to IWWView a set of short constants, all between 1500 and 1599, and
 * an initialize call that receives a layout controller and an integer-keyed data table.
 */
package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.screen.layout.ILayoutController;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

public interface IWWListView extends IWWView
{

	static final short ENTITY_BC = 1515;
	static final short ACTIONS_LIST = 1516;
	static final short ACTIONS_ITEM = 1517;
	static final short SELECTED_INSTANCES = 1532;
	static final short SELECTED_INSTANCE_MODE = 1533;
	static final short SELECTED_SOURCE = 1534;
	static final short PROMPT_CALLBACK = 1561;
	static final short CLOSING_SCREEN = 1571;
	
	
	void initialize(ILayoutController layoutController, GxIntHashtable viewData);

}
