/*
 * Dashboard screen that lays out each DashboardItem from an integer-keyed table as a
 * DashboardTableRow inside a flow manager, so items wrap across the display. initialize stores the
 * controller and draws at once. updateDataLoaded fetches the table from the controller when none
 * was set, and updateNonData rebuilds the flow manager and fills it. Each layout pass checks the
 * display orientation and, when it has changed, redraws everything so icon size and column values
 * match the new width. Menus and item navigation go to the controller.
 */
package com.ralvono.flexibleclient_461.screen.dashboard.view;

import com.ralvono.flexibleclient_461.base.metadata.DashboardItem;
import com.ralvono.flexibleclient_461.base.utils.ThemeUtils;
import com.ralvono.flexibleclient_461.screen.BaseSimpleScreen;
import com.ralvono.flexibleclient_461.screen.dashboard.IDashboardController;
import com.ralvono.flexibleclient_461.screen.dashboard.IDashboardView;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.FlowFieldManager;

public class DashboardTableView extends BaseSimpleScreen implements IDashboardView
{	
	private IDashboardController mController;
	private GxIntHashtable mViewData;
	private Manager mLinks;
	/**
	 * Last display orientation seen; 0 means none has been recorded yet.
	 */
	private int mOrientation;
	/**
	 * Icon size and the column values are recomputed by CreateDashboardManager on every rebuild.
	 */
	private int mIconSize;
	private int mColumnWidth;
	private int mColumnCount;
	
	public DashboardTableView()
	{
		super("");		
        ThemeUtils.applyApplicationTheme(this);
	}

	@Override
	public BaseSimpleScreen getViewScreen()
	{
		return this;
	}
	
	public void initialize(IDashboardController controller)
	{
		mController = controller;

		// Draws immediately, using a table already set through setDataHashTable or else the
		// controller's table.
		updateDataLoaded();
	}

	@Override
	public void updateNonData() {

		this.deleteAll();
		// A fresh manager is made on each rebuild, so the old one, already removed by deleteAll,
		// is never reused and the icon and column values are refreshed.
		mLinks = CreateDashboardManager();
		if (mViewData == null)
			return;
		
		for (int i=0; i < mViewData.size(); i++)
		{
			Object hashObj = mViewData.get(i);
			if (hashObj instanceof DashboardItem)
			{
				AddLink((DashboardItem)hashObj);
			}
		}
		// The manager is added to the screen only after all links are in it; when the table is
		// null, nothing is added.
		add(mLinks);
	}
	
	protected void sublayout( int width, int height )
	{

		// rebuild the icon grid when the device is rotated
		if (Display.getOrientation() != mOrientation)
		{
			// Recording the new orientation before redrawing means the layout pass triggered by
			// the redraw sees no change and does not rebuild again.
			mOrientation = Display.getOrientation();
			updateDataLoaded();
		}
		// The base layout still runs after a rebuild, so the new fields get sized.
		super.sublayout(width, height);
		
	}
	
	public Manager CreateDashboardManager()
	{
		// Records the starting orientation the first time a manager is built, so the next layout
		// pass does not treat it as a rotation.
		if (mOrientation == 0)
			mOrientation = Display.getOrientation();

		boolean isHorizontal = Display.getOrientation() == Display.ORIENTATION_LANDSCAPE;
		// Landscape uses an icon size of 64; any other orientation uses 80.
		mIconSize = isHorizontal ? 64 : 80;

		int availableWidth = Display.getWidth();
		
		// Example: a display 360 wide in portrait gives 360 / 80 = 4 columns, each 360 / 4 = 90
		// wide; integer division drops any remainder.
		mColumnCount = availableWidth / mIconSize;
		mColumnWidth = availableWidth / mColumnCount;
        return new FlowFieldManager(Field.FOCUSABLE);
	}	
	
	@Override
	public void updateDataLoaded() {
		deleteAll();		
		
		if (mViewData == null)
		{
			if (mController != null)
				mViewData = mController.getModelHashTable();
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
	 * Requires mLinks to exist, which updateNonData ensures by building it before the loop.
	 */
	private void AddLink(DashboardItem item)
	{
		DashboardTableRow row = new DashboardTableRow(item, (this instanceof DashboardTableView));
		mLinks.add(row);
	}
	
	/**
	 * Passes the item's entity to the controller and returns its answer; without a controller it
	 * returns true.
	 */
	private boolean NavigateLink(DashboardItem item)
	{
		if (mController != null)
			return mController.navigationClick(item.getEntity());
		
		return true;
	}

	// lets the link callbacks reach the private navigation
	static boolean openLink(DashboardTableView view, DashboardItem item)
	{
		return view.NavigateLink(item);
	}
}
