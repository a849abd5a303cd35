/*
 * Click and key handler for one dashboard item in the table view: a navigation click or the Enter
 * key opens the item through DashboardTableView.openLink, using the view and item given at
 * construction.
 */
package com.ralvono.flexibleclient_461.screen.dashboard.view;

import com.ralvono.flexibleclient_461.base.metadata.DashboardItem;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

import net.rim.device.api.system.Characters;

class DashboardTableNavigationCallback extends GxFieldActionsCallback {
	private final DashboardItem mItem;
	final DashboardTableView mView;
	
    DashboardTableNavigationCallback(DashboardTableView view, DashboardItem item) {
		mView = view;
		mItem = item;
	}   
	
	@Override
	public boolean navigationClick(int status, int time) {
		return DashboardTableView.openLink(mView, mItem);
	}

	@Override
	public boolean keyChar(char key, int status, int time) {
		// Only Enter opens the item; every other character returns false, so the key is reported
		// as not handled here.
		if (key == Characters.ENTER)
			return DashboardTableView.openLink(mView, mItem);
		return false;	
	}
}
