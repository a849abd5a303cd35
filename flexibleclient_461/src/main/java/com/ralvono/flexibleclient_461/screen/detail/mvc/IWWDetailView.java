/*
 * Contract for detail views: a list-style view that is also initialised with a layout controller
 * and its integer-keyed view data, plus shared short identifiers and a mode string key.
 */
package com.ralvono.flexibleclient_461.screen.detail.mvc;

import com.ralvono.flexibleclient_461.screen.layout.ILayoutController;
import com.ralvono.flexibleclient_461.screen.list.mvc.IWWView;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

public interface IWWDetailView extends IWWView
{
	void initialize(ILayoutController controller, GxIntHashtable viewData);
	
	public static final short ACTIONS_BAR = 1302;
	public static final short DETAIL_MODE = 1303;
	
	public static final String DETAIL_MODE_BC = "BCMODE";
}
