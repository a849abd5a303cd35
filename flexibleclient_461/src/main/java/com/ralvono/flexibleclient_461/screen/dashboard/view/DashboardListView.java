/*
 * Dashboard screen that shows each DashboardItem from an integer-keyed table as a
 * DashboardListRow, one below another. The table either comes from setDataHashTable or is fetched
 * once from the controller by updateDataLoaded. updateNonData then clears the screen and adds a
 * row for every entry that is a DashboardItem, skipping any other value. Menus and item navigation
 * are delegated to the controller; with no controller set, the menu gets nothing added and
 * navigation still reports true.
 */
package com.ralvono.flexibleclient_461.screen.dashboard.view;

import com.ralvono.flexibleclient_461.base.metadata.DashboardItem;
import com.ralvono.flexibleclient_461.base.utils.ThemeUtils;
import com.ralvono.flexibleclient_461.screen.BaseSimpleScreen;
import com.ralvono.flexibleclient_461.screen.dashboard.IDashboardController;
import com.ralvono.flexibleclient_461.screen.dashboard.IDashboardView;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;

public class DashboardListView extends BaseSimpleScreen implements IDashboardView
{	
	private IDashboardController mController;
	private GxIntHashtable mViewData;

	
	public DashboardListView()
	{
		super("");
		ThemeUtils.applyApplicationTheme(this);
			
	}

	@Override
	public BaseSimpleScreen getViewScreen()
	{
		return this;
	}
	
	/**
	 * Only stores the controller; unlike the table view, it does not load or draw data here.
	 */
	public void initialize(IDashboardController controller)
	{
		mController = controller;
	}
	
	@Override
	public void updateNonData() {

		// Clearing first makes repeated calls replace the rows instead of appending duplicates.
		this.deleteAll();
		if (mViewData == null)
			return;
		
		// Entries are looked up with get(i) for i from 0 to size()-1; a null or non-DashboardItem
		// value fails the instanceof test and is skipped.
		for (int i=0; i < mViewData.size(); i++)
		{
			Object hashObj = mViewData.get(i);
			if (hashObj instanceof DashboardItem)
			{
				add(new DashboardListRow((DashboardItem)hashObj, this instanceof DashboardListView));
			}
		}
	}
	
	@Override
	public void updateDataLoaded() {
		deleteAll();		
		
		// The controller's table is fetched only while no table is held; once one is set, later
		// calls redraw that same table without asking the controller again.
		if (mViewData == null)
		{
			if (mController != null)
				mViewData = mController.getModelHashTable();
			// With neither a set table nor a controller table, the screen is left empty after
			// deleteAll.
			if (mViewData == null)
				return;
		}
		
		updateNonData();
	}

	@Override
	protected void makeMenu(Menu menu, int instance)
	{
		if (mController != null)
			mController.makeContextMenu(menu, instance);
	}

	/**
	 * Replaces whatever is shown with a single centered loading label.
	 */
	public void updateLoadingData() {
		deleteAll();
		add(new LabelField("Loading data...", LabelField.FIELD_HCENTER));
	}

	public void setDataHashTable(GxIntHashtable dataHashTable) {
		mViewData = dataHashTable;
		
	}

	public GxIntHashtable getDataHashTable() {
		return mViewData;
	}
	
	
	/**
	 * Hands the item's entity to the controller and returns its result; without a controller it
	 * returns true.
	 */
	private boolean NavigateLink(DashboardItem item)
	{
		if (mController != null)
			return mController.navigationClick(item.getEntity());
		
		return true;
	}

	// lets the row callbacks reach the private navigation
	static boolean openLink(DashboardListView view, DashboardItem item)
	{
		return view.NavigateLink(item);
	}
}
