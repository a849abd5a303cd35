/*
 * Coordinates a dashboard screen with its IDashboardView. setView must come first, since nearly
 * every method reads the view or its data table. setMetadata names the view and stores the
 * metadata in that table under DASHBOARD_METADATA. While loading, the start hook records the
 * loader thread and updates the view via invokeLater. The end hook clears that thread, refreshes
 * the view and either pushes the screen or closes the previous one. Many overrides return null,
 * false or empty values.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.dashboard;

import com.ralvono.KnowledgeBaseNavigator5.actions.Action;
import com.ralvono.KnowledgeBaseNavigator5.actions.ActionFactory;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DashboardItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DashboardMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.EntityListScreenFactory;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.BaseController;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWListView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;

import java.util.Vector;

import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;

public final class DashboardController extends BaseController implements IDashboardController
{
	private IDashboardView mDashboardView;
	protected DashboardMetadata mDashboardMetadata;
	
	@Override
	public void refreshData() {
	}

    /**
     * Delegates to ActionFactory with both remaining context arguments null.
     */
    @Override
    public Action buildAction(ActionDefinition ptr, GxIntHashtable instance)
    {
		return ActionFactory.GetAction(instance, ptr, null, null);
    }
	
	/**
	 * The view is initialized with this controller at once, so it can call back into it during
	 * initialize.
	 */
	public void setView(IDashboardView view) {
		mDashboardView = view;
		mDashboardView.initialize(this);
	}

	@Override
	public GxIntHashtable getViewData() {
		return mDashboardView.getDataHashTable();
	}

	protected Screen getScreen() {
        return mDashboardView.getViewScreen();
	}

	@Override
	public IWWView getView() {
		return mDashboardView;
	}

	public void initialize() {
		mDashboardView.updateNonData();
	}


	/**
	 * Requires setView first, and the metadata name becomes the view's id.
	 */
	public void setMetadata(DashboardMetadata dashboardMetadata)
	{
		mDashboardMetadata = dashboardMetadata;
		mDashboardView.setGXId(mDashboardMetadata.getName());
		getViewData().put(IDashboardView.DASHBOARD_METADATA, dashboardMetadata);
	}
	
	/**
	 * Implementacion de la interface
	 */
	public IDashboardView getDashboardView() {
		return mDashboardView;
	}
	
	/**
	 * Requires setMetadata first.
	 */
	public Vector getNotifications()
	{
		return mDashboardMetadata.getNotificationItems();
	}

	
	///////////////////////////////////////////////////////////////////////////////////
	// EVENTOS Y ACTIONS
	/**
	 * Manejo de eventos y acciones custom.
	 */
	///////////////////////////////////////////////////////////////////////////////////	
	public boolean invokeAction(String Id, GxControlLayoutData data)
	{
		return false;
	}


	///////////////////////////////////////////////////////////////////////////////////
	// DATA LOAD
	/**
	 * Metodos necesarios para obtener la data de la pantalla...
	 */
	///////////////////////////////////////////////////////////////////////////////////	
	protected void onLoadingStarted(Thread t)
	{
		// Keeps the running loader thread reachable through the view data until onLoadEnding
		// removes it.
		getViewData().put(IWWView.LIST_LOADING_THREAD, t);
		//Avisarle a la View que comience el loading ...
		MyApplication.getInstance().invokeLater(new Runnable() {
            public void run() {
                mDashboardView.updateLoadingData();
            }
        });
	}

	public void onViewLoadEnd()
	{
	}
	
	protected void loadData(DataLoaderThread loader)
	{
		clearErrors();
	}

	protected void onLoadEnding()
	{
		getViewData().remove(IWWView.LIST_LOADING_THREAD);
		mDashboardView.updateDataLoaded();
		
		// When mPush is set and the load had no errors, the screen is pushed and the previous one
		// closed on the UI event thread. mPush is then cleared, so later loads skip the push.
		// After errors, mPush stays set and nothing is pushed or closed.
		if (mPush)
		{
			if (!hasErrors())
			{
				final BaseSimpleScreen screen = mDashboardView.getViewScreen();
				UiApplication.getUiApplication().invokeLater(new Runnable() {
		            public void run() {
	                    UiApplication.getUiApplication().pushScreen(screen);
                		closePreviousScreen();
		            }
		        });
				mPush = false;
			}
		}
		else
		{
            // Flujo de Navigation App: la pantalla ya existe, no hay que hacerle push, pero sí cerrar
            // el loading screen.
            closePreviousScreen();
		}
	}

	protected void onDeleteStarted(Thread t)
	{
	}

	protected void onDeleteEnding()
	{
	}


	@Override
	public void loadLowCardinalityList(DashboardItem di, IWWListView wwLListView) throws Exception
	{
		// Voy a agarrar solo las cosas a la izquierda del ultimo punto.
		String comp = di.optStringProperty("@instanceComponent");
		if (comp == null)
			comp = "";

		// Keeps the "@instanceComponent" value up to its last dot, so "a.b.c" becomes "a.b". A
		// value without a dot is used whole, and a missing one becomes "".
		int i = comp.lastIndexOf('.');
		if (i != -1)
			comp = comp.substring(0, i);

		// Builds the list MVC for the item's object and that component, then navigates with false.
		EntityListScreenFactory.InitWWComponentMVC(wwLListView, di.getObjectName(), comp).navigate(false);

		return;
	}

	protected void onSaveEnding() 
	{
	}

    @Override
    public DataSourceData getDataSourceData(IDataSourceDefinition dsd) {
        return null;
    }

    @Override
    public DataSourceData getMoreDataSourceData(IDataSourceDefinition dsd) {
        return null;
    }
    
    /**
     * Returns a new empty entity on every call.
     */
    public MergedEntity getMergedDataEntity()
    {
    	return new MergedEntity();
    }

	@Override
	public void saveControlsDataToInstance()
	{

	}

	@Override
	public IGxThemeField getGxEditById(String id)
	{
		return null;
	}

	@Override
	public boolean hasAction(String name, GxControlLayoutData control)
	{
		return false;
	}

    /**
     * Returns a new empty Vector on every call, so callers never receive edited attributes.
     */
    @Override
    public Vector getEditedAttributesList() {
        return new Vector();
    }

}
