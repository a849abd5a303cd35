/*
 * Dashboard controller contract: the base controller plus a step that prepares one dashboard
 * item's list view and may throw.
 */
package com.ralvono.flexibleclient_461.screen.dashboard;

import com.ralvono.flexibleclient_461.base.metadata.DashboardItem;
import com.ralvono.flexibleclient_461.screen.list.mvc.IBaseControler;
import com.ralvono.flexibleclient_461.screen.list.mvc.IWWListView;

public interface IDashboardController extends IBaseControler
{
	void loadLowCardinalityList(DashboardItem item, IWWListView list) throws Exception;
}
