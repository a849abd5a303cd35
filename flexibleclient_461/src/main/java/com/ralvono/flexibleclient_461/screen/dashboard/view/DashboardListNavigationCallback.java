/*
 * Click handler for one dashboard item in the list view: a navigation click is forwarded, together
 * with the item it was built for, to DashboardListView.openLink.
 */
package com.ralvono.flexibleclient_461.screen.dashboard.view;

import com.ralvono.flexibleclient_461.base.metadata.DashboardItem;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

class DashboardListNavigationCallback extends GxFieldActionsCallback {
	private final DashboardItem mItem;
	final DashboardListView mView;
	
   DashboardListNavigationCallback(DashboardListView view, DashboardItem item) {
	mView = view;
	mItem = item;
   }
   
   @Override
   public boolean navigationClick(int status, int time) {
   	// The click's status and time are ignored; the result is whatever the view's navigation
   	// returns, which is true when the view has no controller.
   	return DashboardListView.openLink(mView, mItem);
   }
}
