/*
 * Controller for a dashboard screen: it joins an IDashboardView to the loading lifecycle inherited
 * from BaseController. setView must come first, because almost every method reads mDashboardView
 * or its data table. Loading runs from onLoadingStarted, which stores the thread and posts a view
 * update, to onLoadEnding, which removes the thread and either pushes the dashboard screen or
 * closes the previous one. Data-source queries return null or an empty entity, because the
 * dashboard does not load entity data itself.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.dashboard;

import com.ralvono.KnowledgeBaseNavigator461.actions.Action;
import com.ralvono.KnowledgeBaseNavigator461.actions.ActionFactory;
import com.ralvono.KnowledgeBaseNavigator461.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DashboardItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DashboardMetadata;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.EntityListScreenFactory;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.BaseController;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWListView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.MergedEntity;

import java.util.Vector;

import net.rim.device.api.ui.Screen;

public final class DashboardController extends BaseController implements IDashboardController
{
	private IDashboardView mDashboardView;
	protected DashboardMetadata mDashboardMetadata;
	
	public void refreshData() {
		//Do nothing. Dashboards always get the data.
		
	}
	
	/**
	 * Records the current screen and context entity in the action's parameters before the flag and
	 * the factory call, so the built action sees all three.
	 */
	public Action buildAction(ActionDefinition actionDef, GxIntHashtable dataHashTable)
	{
		ParametersHelper.saveContextScreen(dataHashTable, mDashboardView.getViewScreen());
		ParametersHelper.setContextEntity(getViewData(), dataHashTable);
        // Mark the action as launched from a dashboard
        dataHashTable.put(10010, "true");
        return ActionFactory.GetAction(dataHashTable, actionDef, null, null);
	}
	
	/**
	 * Hands the controller to the view at once, so the view can call back while it initializes.
	 */
	public void setView(IDashboardView dashboardView)
	{
		mDashboardView = dashboardView;
		mDashboardView.initialize(this);
	}
	
	public GxIntHashtable getViewData()
	{
		return mDashboardView.getDataHashTable();
	}
	
	public IDashboardView getDashboardView()
	{
		return mDashboardView;
	}
	
	protected Screen getScreen()
	{
		return mDashboardView.getViewScreen();
	}

	/**
	 * Returns null; the dashboard's view is reached through getDashboardView instead.
	 */
	public IWWView getView() {	
		return null;
	}

	public void initialize() {
		mDashboardView.updateNonData();
	}
	
	/**
	 * Names the view after the metadata and stores it under DASHBOARD_METADATA in the view's data
	 * table.
	 */
	public void setMetadata(DashboardMetadata metadata)
	{
		mDashboardMetadata = metadata;
		mDashboardView.setGXId(mDashboardMetadata.getName());
		getViewData().put(IDashboardView.DASHBOARD_METADATA, mDashboardMetadata);
	}
	
	public Vector getNotifications()
	{
		return mDashboardMetadata.getNotificationItems();
	}
    
	protected void onLoadingStarted(Thread loadThread)
	{
		// Keep the loader thread in the view data while loading
		getViewData().put(IWWView.LIST_LOADING_THREAD, loadThread);
		MyApplication.getInstance().invokeLater(new Runnable()
		{	
			public void run()
			{
				mDashboardView.updateLoadingData();
			}
		});	
	}

	/**
	 * Only resets errors, so onLoadEnding's hasErrors check starts from a clean state.
	 */
	protected void loadData(DataLoaderThread loadThread)
	{
		clearErrors();
	}
	
	/**
	 * On a first load with mPush set and no errors, the screen is pushed and then the previous one
	 * is closed. If errors occur, nothing is pushed and mPush stays set. Loads without mPush just
	 * close the previous screen.
	 */
	protected void onLoadEnding()
	{	
		getViewData().remove(IWWView.LIST_LOADING_THREAD);
		mDashboardView.updateDataLoaded();
		if (mPush)
		{
			if (!hasErrors())
			{
				final Screen screen = mDashboardView.getViewScreen();
				// The push and close run later on the UI event thread, and in that order, so the
				// previous screen closes only after the dashboard is shown.
				MyApplication.getUiApplication().invokeLater(
				new Runnable()
				{
					public void run()
					{
						MyApplication.getUiApplication().pushScreen(screen);
						closePreviousScreen();
					}
				});
				mPush = false;
			}
		}
		else
		{
			closePreviousScreen();
		}
	}
	
	protected void onDeleteStarted(Thread loadThread)
	{
	}

	protected void onDeleteEnding()
	{		
	}
		
	/**
	 * Drops the text after the last dot of the instance component. For example, "A.B.C" becomes
	 * "A.B", a name without dots is kept whole, and a missing property becomes "".
	 */
	public void loadLowCardinalityList(DashboardItem item, IWWListView view)throws Exception
	{
		// Calcular component instance.
		String component = item.optStringProperty("@instanceComponent");
		if (component == null)
			component = "";
		
		int postfixPos = component.lastIndexOf('.');
		if (postfixPos != -1)
			component = component.substring(0, postfixPos);
		
		EntityListScreenFactory.InitWWComponentMVC(view, item.getObjectName(), component).navigate(false);
	}

	protected void onSaveEnding() {}
	/**
	 * The dashboard loads no data sources of its own, so these return nothing.
	 */
	public DataSourceData getDataSourceData(IDataSourceDefinition sourceDef) { return null; }
	public MergedEntity getMergedDataEntity() { return new MergedEntity(); }
	public DataSourceData getMoreDataSourceData(IDataSourceDefinition sourceDef) { return null; }
}
