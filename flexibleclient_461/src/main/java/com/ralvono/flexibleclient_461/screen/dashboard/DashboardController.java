/*
 * Controller for a dashboard built from several items, each with its own view; it works only with
 * the list views among them. initialize runs base setup, then uses invokeAndWait to load panel
 * data and apply the theme to the view's screen on the event thread. loadData gathers list views
 * into the inherited mAllLists, and onLoadEnding flags each gathered list's controller as loaded.
 * setMetadata must come before loadData, which does not check for null metadata, and setView must
 * come before initialize whenever a theme is set.
 */
package com.ralvono.flexibleclient_461.screen.dashboard;

import com.ralvono.flexibleclient_461.actions.Action;
import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.DashboardItem;
import com.ralvono.flexibleclient_461.base.metadata.DashboardMetadata;
import com.ralvono.flexibleclient_461.base.metadata.IDataSourceDefinition;
import com.ralvono.flexibleclient_461.base.metadata.WWListMetadata;
import com.ralvono.flexibleclient_461.controls.GxControlLayoutData;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.screen.layout.DataSourceData;
import com.ralvono.flexibleclient_461.screen.list.mvc.BaseController;
import com.ralvono.flexibleclient_461.screen.list.mvc.IWWListView;
import com.ralvono.flexibleclient_461.screen.list.mvc.IWWView;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;
import com.ralvono.flexibleclient_461.utils.MergedEntity;

import java.util.Vector;

import net.rim.device.api.system.Application;
import net.rim.device.api.ui.Screen;

public final class DashboardController extends BaseController implements IDashboardController
{
	private IDashboardView mDashboardView;
	protected DashboardMetadata mDashboardMetadata;

	/**
	 * Does nothing when no metadata is set; otherwise only items whose view is a list view are
	 * refreshed, and other item kinds are skipped.
	 */
	@Override
	public void refreshData()
	{
		if (mDashboardMetadata != null)
		{
			for (int i = 0; i < mDashboardMetadata.getDashboardItems().size(); i++)
			{
				DashboardItem item = (DashboardItem) mDashboardMetadata.getDashboardItems().elementAt(i);
				if (item.getView() instanceof IWWListView)
				{
					((IWWListView) item.getView()).refreshData();

				}
			}
		}
	}

	/**
	 * Delegates to the inherited doBuildAction with no extra handling.
	 */
	@Override
	public Action buildAction(ActionDefinition def, GxIntHashtable context)
	{
		return doBuildAction(def, context);
	}

	/**
	 * Sets the view where the views will be loaded.
	 * 
	 * @param view
	 */
	public void setView(IDashboardView view)
	{
		mDashboardView = view;
	}

	public GxIntHashtable getViewData()
	{
		return null;
	}

	public IDashboardView getDashboardView()
	{
		return mDashboardView;
	}

	protected Screen getScreen()
	{
		return null;
	}

	/**
	 * Returns the same object as getDashboardView, typed as the general view interface.
	 */
	public IWWView getView()
	{
		return mDashboardView;
	}

	@Override
	public void initialize()
	{
		// Initialize Notifications
		super.initialize();
		// invokeAndWait blocks the calling thread until the runnable finishes on the event thread,
		// so panel data and theme are in place when initialize returns.
		Application.getApplication().invokeAndWait(new Runnable()
		{
			public void run()
			{
				loadPanelData();

				if (getTheme() != null)
				{
					mDashboardView.getWWScreen().setTheme(getTheme());
				}
			}

		});

	}

	public void setMetadata(DashboardMetadata metadata)
	{
		mDashboardMetadata = metadata;
	}

	@SuppressWarnings("rawtypes")
	public Vector getNotifications()
	{
		return null;
	}

	@Override
	protected void onLoadingStarted(Thread loader)
	{
	}

	/**
	 * Appends to mAllLists without clearing it first; the thread argument is not used.
	 */
	@Override
	protected void loadData(BaseController.DataLoaderThread thread)
	{
		for (int i = 0; i < mDashboardMetadata.getDashboardItems().size(); i++)
		{
			DashboardItem item = (DashboardItem) mDashboardMetadata.getDashboardItems().elementAt(i);

			if (item.getView() instanceof IWWListView)
			{
				mAllLists.addElement((IWWListView) (item.getView()));
			}
		}

	}

	@Override
	protected void onLoadEnding()
	{
		// Null entries are skipped; each remaining list's controller is flagged as load-complete.
		for (int i = 0; i < mAllLists.size(); i++)
		{
			IWWListView list = (IWWListView) mAllLists.elementAt(i);
			if (list != null)
				list.getController().setLoadCompleteStatus(true);
		}

	}

	@Override
	protected void onDeleteStarted(Thread loader)
	{
	}

	@Override
	protected void onDeleteEnding()
	{
	}

	/**
	 * Initializes the list's controller first, because the metadata checked next is read from that
	 * controller. The list's own thread starts only for list metadata with at least one row, so
	 * lists with zero rows or other metadata types are never started.
	 */
	public void loadLowCardinalityList(DashboardItem item, IWWListView list) throws Exception
	{
		list.getController().initialize();

		if (list.getController().getMetadata() instanceof WWListMetadata)
		{
			WWListMetadata listMetadata = (WWListMetadata) list.getController().getMetadata();
			if (listMetadata.getRows().getCount() != 0)
			{
				// Create thread to load the other lists
				list.start();
			}
		}
	}

	@Override
	protected void onSaveEnding()
	{

	}

	public DataSourceData getDataSourceData(IDataSourceDefinition dataSource)
	{
		return null;
	}

	public MergedEntity getMergedDataEntity()
	{
		return null;
	}

	public DataSourceData getMoreDataSourceData(IDataSourceDefinition dataSource)
	{
		return null;
	}

	@Override
	public void saveControlsDataToInstance()
	{

	}

	public IGxThemeField getGxEditById(String name)
	{
		return null;
	}

	/**
	 * Reports every action name as not invoked, whatever the control data.
	 */
	@Override
	public boolean invokeAction(String actionName, GxControlLayoutData controlData)
	{
		return false;
	}

	@Override
	public boolean hasAction(String actionName, GxControlLayoutData controlData)
	{
		return false;
	}

	@Override
	public Vector getEditedAttributesList()
	{
		return null;
	}

	@Override
	public void onViewLoadEnd()
	{

	}

	static class UpdateLoadingDataRunnable
		implements Runnable
	{
		final DashboardController controller;

		UpdateLoadingDataRunnable(DashboardController controller)
		{
			this.controller = controller;
		}

		public native void run();
	}

	static class PushScreenRunnable
		implements Runnable
	{
		final DashboardController controller;
		private final Screen screen;

		PushScreenRunnable(DashboardController controller, Screen screen)
		{
			this.controller = controller;
			this.screen = screen;
		}

		public native void run();
	}
}
