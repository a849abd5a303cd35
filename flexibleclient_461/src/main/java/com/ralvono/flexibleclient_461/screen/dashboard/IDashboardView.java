/*
 * View contract for a dashboard: initialized with its controller and given a data table keyed by
 * integers.
 */
package com.ralvono.flexibleclient_461.screen.dashboard;

import com.ralvono.flexibleclient_461.screen.list.mvc.IWWView;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

public interface IDashboardView extends IWWView
{

	static final short DASHBOARD_METADATA 					= 2000;


	void initialize(IDashboardController controller);

	void setDataHashTable(GxIntHashtable data);
}
