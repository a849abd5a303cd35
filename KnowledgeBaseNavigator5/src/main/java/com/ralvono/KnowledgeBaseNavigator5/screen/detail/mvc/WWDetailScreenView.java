/*
 * Implements a detail screen on the RIM device UI that draws one layout from a hashtable
 * (mViewData) shared with its layout controller. initialize must be called first to supply that
 * controller and hashtable. updateNonData then builds the title banner and footer, and
 * updateLoadingData shows the loading screen. updateDataLoaded clears the screen, stores the main
 * record and hands off to buildScreen. buildScreen lays out the form and schedules the action bar,
 * focus and loading-screen close on the event thread. Every action passes through mActionInvoker,
 * which records the focused row entity before calling the controller; the menus are built from the
 * controller's actions, filter and orders.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.detail.mvc;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator5.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.OrdersAndBreakDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter.FilterDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter.SearchDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeApplicationClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.DynamicProperties;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.WWBaseScreenView;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ILayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.SingleLayoutView;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ViewHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.EntityListSearchScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator5.utils.FilterValue;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.IComponentsUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;

import java.util.Vector;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Menu;

public class WWDetailScreenView extends WWBaseScreenView implements IWWDetailView
{
	/**
	 * Shared state with the controller and control builders; it is only assigned in initialize, so
	 * any method that reads it fails if called earlier.
	 */
	protected GxIntHashtable mViewData;
	/**
	 * Single invoker handed to builders, the action bar and menus, so every action path first
	 * records the selected entity.
	 */
	protected ActionInvoker mActionInvoker;	
	protected GxVerticalFieldManager mTitleBar;
	protected Manager mPaginManager;
	protected short mMode;
	protected boolean mIsLinkTab;
	protected boolean mHideTabs;
	protected boolean mTabHasImages;
	
	/**
	 * Focusable empty fields placed before and after the layout; new ones are created on each
	 * buildScreen and the first is the last-resort focus target.
	 */
	private IGxThemeField mFirstNullField;
	private IGxThemeField mLastNullField;		
	
	/// <summary>
	///	Init Constructor.
	/// </summary>
	public WWDetailScreenView()
	{
		super(Color.WHITE);
		
		// Starts semi-opaque (alpha 167); buildScreen's deferred step raises it to 255 once
		// content is ready.
		setTransparentBackgroundColor(Color.WHITE, 167);
		
		mActionInvoker = new ActionInvoker()
		{			
			public boolean onAction(ActionDefinition action, LayoutItemDefinition item)
			{
				// Runs before the controller call so the action can read IWWView.SELECTED_INSTANCE
				// for the row that had focus.
				setSelectedItem();
				hideKeyboard();
				return mController.invokeAction(action, item);
			}
		};
		
		ThemeUtils.applyApplicationTheme(this);
	}
	
	protected void setSelectedItem()
	{
		try
		{
			// Any exception here is swallowed, leaving whatever SELECTED_INSTANCE held before.
			Entity ae = getSelectedEntity();
			mViewData.put(IWWView.SELECTED_INSTANCE, ae);
		}catch (Exception e)
		{		
		}
	}
	
	private Entity getSelectedEntity()
	{
		Entity selectedEntity = null;
		// Walks up from the focused leaf through its managers until one casts to
		// GxTableLayoutManager; the ClassCastException is the test for "not yet".
		Field selField = getLeafFieldWithFocus();
		GxFieldManager aux = null;
		while (selField != null)
		{
			try 
			{
				aux = (GxTableLayoutManager)selField;
				// Ends the loop once a table manager is found; reaching a null manager also ends
				// it, with aux still null.
				selField = null;
			}catch (Exception ex)
			{
				selField = selField.getManager();
			}
		}
		if (aux != null)
		{
			// A row's table manager holds a list item whose content is the row entity; focus
			// outside any row gives null.
			GxListFieldItem i = (GxListFieldItem)aux.getGxContent();
			if (i != null) 
				selectedEntity = (Entity)i.getContent();						
		}
		
		return selectedEntity;
	}
	
	public GxIntHashtable getDataHashTable()
	{
		return mViewData;
	}

	public void initialize(ILayoutController controller, GxIntHashtable h)
	{
		// Both values must be set before the update methods, which read mViewData and mController
		// directly.
		mController = controller;
		mViewData = h;
	}

	public void updateNonData()
	{
		// A fresh banner manager is created per call, so buildTitle always fills the one currently
		// shown.
		mTitleBar = new GxVerticalFieldManager();
		setBanner(mTitleBar);
		buildTitle();
		buildFooter();
	}
	
	// Use this wherever we don't know for sure whether mLayout is null or not yet.
	protected void loadLayout()
	{
		// Only the first call reads the hashtable; later calls keep the cached layout even if
		// FORM_LAYOUT changes.
		if (mLayout == null)
			mLayout = (LayoutDefinition)mViewData.get(IWWView.FORM_LAYOUT);
	}
	
	protected void buildTitle()
	{		
		// Cleared first because buildTitle runs again after data loads and would otherwise stack a
		// second application bar.
		mTitleBar.deleteAll();
		
		DataViewDefinition dataViewDef = (DataViewDefinition)mViewData.get(IWWView.WORKWITH_DETAIL_DEFINITION);		
		loadLayout();
		
		// The bar is built from the merged data entity, which is why the title is rebuilt once
		// data arrives; without a layout theme class the platform's application-bar class is used.
		if (mLayout.getShowApplicationBar())
		{
			MergedEntity merged = mController.getMergedDataEntity();
			
			ThemeClassDefinition themeClass = mLayout.getApplicationBarClass();		
			if (themeClass == null) themeClass = PlatformHelper.getApplicationBarsClass();
			
			mCaptionTitle = mControlFactory.createApplicationBar(dataViewDef, merged, themeClass);
			mTitleBar.add(mCaptionTitle.getField());							
		}
		
		mControlFactory.createTitleAds(dataViewDef, mTitleBar);		
	}
	
	protected void buildFooter()
	{	
		// Built only once; later calls keep the existing footer and action bar, which buildScreen
		// refills.
		if (mFooterManager == null)
		{
			mFooterManager = new GxVerticalFieldManager();
			mActionBar = new GxVerticalFieldManager();

			ThemeUtils.applyApplicationTheme(mClassDefinition, PlatformHelper.getApplicationBarsClass(), mActionBar);
			mFooterManager.add(mActionBar);
			DataViewDefinition dataViewDef = (DataViewDefinition)mViewData.get(IWWView.WORKWITH_DETAIL_DEFINITION);
			mControlFactory.createFooterAds(dataViewDef, mFooterManager);

			setStatus(mFooterManager);
		}
	}

	public void updateLoadingData()
	{		
		Thread thread = (Thread)mViewData.get(IWWView.LIST_LOADING_THREAD);
		// The loading screen is shown only after a delay of 300, and the loading thread is
		// registered with the helper.
		ModalScreenHelper.PushLoadingScreenAfter(300);
		ModalScreenHelper.SetLoadingScreenStop(thread);
	}
	
	protected void closeLoading()
	{
		ModalScreenHelper.CloseLoadingScreen();
		ModalScreenHelper.CloseSavingScreen();
	}
	
	public boolean onSavePrompt()
	{
		// Clears the dirty flag and returns true, so closing never asks to save.
		setDirty(false);
		return true;
	}
	
	public void close()
	{
		super.close();
		// The controller is told after the base class has closed the screen.
		mController.onClose();
	}
	
	public boolean onClose()
	{
		// The controller can veto closing; returning false keeps the screen open.
		if (mController.canClose())
		{
			return super.onClose();
		}
		else
			return false;
	}	

	public void updateDataLoaded()
	{
		// A loading exception or a reported error stops the build; only the error path closes the
		// loading screen here.
		if (checkLoadingException())
			return;
		
		if (ViewHelper.checkErrors(mViewData, mController))
		{
			closeLoading();
			return;
		}
		
	    // Runs synchronously on the event thread, so the old content and actions are gone before
	    // the new layout is added.
	    MyApplication.getInstance().invokeAndWait(new Runnable()
	    {
		   public void run()
		   {	
			   buildTitle();
			   deleteAll();
			   mActionBar.deleteAll();
           }
	    });
	    
	    try
		{
	    	LayoutController controller = getLayoutController();
	    	loadLayout();			
			IDataSourceDefinition mainDataSource = mLayout.getDataSource();
			if (mainDataSource != null)
			{
				DataSourceData dsData = controller.getDataSourceData(mainDataSource);
				
				// Only a single-record data source stores its data under ENTITY for the control
				// builders; collections leave it unchanged.
				if (!mainDataSource.isCollection())
					mViewData.put(GxUserControlBuilder.ENTITY, dsData.getData());
			}
	 	}
	 	catch (Exception e) 
	 	{
	 		// A failure is only logged; buildScreen still runs, possibly without ENTITY set.
	 		Services.Log.Error("Error loading layout data.");
		}
	    
		buildScreen();		
	}
	
	private void buildScreen()
	{
		loadLayout();
		final LayoutController controller = getLayoutController();
		DataViewDefinition dataViewDef = (DataViewDefinition)mViewData.get(IWWView.WORKWITH_DETAIL_DEFINITION);
		
		// Emptied so the edit controls registered by the previous build don't remain; builders
		// refill it and setFocusField reads it.
		Vector v = (Vector)mViewData.get(GxUserControlBuilder.ATTRIBUTES_LIST);	
		if (v != null) 
			v.removeAllElements();
				
		// Builders in SingleLayoutView take the invoker and layout from the hashtable.
		mViewData.put(GxUserControlBuilder.ACTION_CONTROLLER, mActionInvoker);		
		mViewData.put(IWWView.FORM_LAYOUT, mLayout);
		
		// Cleared before adding so a rebuild doesn't duplicate the action bar items.
		controller.clearActions();
		controller.addActions(mLayout.getActionBarItemsDefinitions());
		
		mViewData.put(GxUserControlBuilder.ACTION_LIST_SELECT, controller.getListAction());		
		
		applyFormTheme();

		// The table is sized to the area left by the title, ads and call options before layout
		// runs.
		LayoutHelper.setTableInitialSize(LayoutHelper.getAvailableArea(dataViewDef, mLayout, mCallOptions), mLayout.getTable());
		fixScreenBoundsWithRealLayoutSize();
		
		// Reset here; builders may set it and DynamicProperties.sDynamicFocusField during layout,
		// and setFocusField decides by both.
		DynamicProperties.sSetFocus = false;
		final SingleLayoutView masterCreator = new SingleLayoutView(mViewData);		
		masterCreator.mIsListControl = false;
		
		// Empty fields around the layout; the first one is the fallback focus target.
		mFirstNullField = new GxNullField(Field.FOCUSABLE);
		mLastNullField = new GxNullField(Field.FOCUSABLE);
		// The managers are attached synchronously on the event thread, so doLayout works on fields
		// already on the screen.
		ActionRunner.invokeAndWait(new Runnable()
		{
			public void run()
			{
				add(mFirstNullField.getField());
				add(masterCreator.getManager());
				add(mLastNullField.getField());	
			}
		});
		
		masterCreator.doLayout();
							
		// Deferred until pending UI events run; the action bar, focus, full opacity and loading
		// close all happen after layout.
		MyApplication.getInstance().invokeLater(new Runnable()
		{
			public void run()
			{							
				ActionsHelper.buildPrepareMenuActions(controller.getActionsScreenControls(), mViewData);				
				mActionBar.deleteAll();
				Field actionBar = ActionsHelper.buildScreenActions(controller.getActionsScreenControls(), mActionInvoker, mViewData);
				mActionBar.add(actionBar);
				
				// Action bar background color. 
				if (mClassDefinition == null) 
				{
					ThemeApplicationClassDefinition appDef = PlatformHelper.getApplicationClass();
					if (appDef != null) ThemeUtils.setBackgroundColor(appDef, mActionBar);
				}
				else ThemeUtils.setBackgroundColor(mClassDefinition, mActionBar);				
				
				setFocusField();
				setTransparentBackgroundColor(Color.WHITE, 255);
	
				// Only on success is the loading screen closed and the controller told that
				// loading ended.
				if (!checkLoadingException())
				{
					closeLoading();
					mController.onViewLoadEnd();
				}
			}
		});
		
		// Errors are checked again after the build, in case layout added any.
		ViewHelper.checkErrors(mViewData, mController);
	}
	
	protected DataSourceData getMainDataSourceData()
	{
		return (DataSourceData)mViewData.get(IWWView.LIST_DATA);
	}
	
	public WWDetailScreenView getView()
	{
		return this;
	}
	
	protected LayoutController getLayoutController()
	{
		return (LayoutController)mViewData.get(GxIntHashtable.CONTROLLER);
	}
	
	protected void setFocusField()
	{
		// Three cases: a dynamic focus field was requested and set; no request, so pick from the
		// attribute list; a request with no field changes nothing.
		if (DynamicProperties.sSetFocus && DynamicProperties.sDynamicFocusField != null)
		{
			try
			{
				DynamicProperties.sDynamicFocusField.setFocus();	
			}catch(Exception ex) 
			{
				Services.Log.Error("Error setting focus", ex);
			}
		}
		else if (!DynamicProperties.sSetFocus)		
		{
			Vector v = (Vector)mViewData.get(GxUserControlBuilder.ATTRIBUTES_LIST);		
			if (v != null && v.size() > 0)
			{
				IGxEdit focusCtrl = null;
				
				// Give focus to the indicated edit field, first try, if any was specified.
				String focusId = (String)mViewData.get(GxUserControlBuilder.FOCUSED_FIELD);
				// The id match ignores case, so a focus id "CustomerName" matches a control with
				// id "customername".
				if (Services.Strings.hasValue(focusId))
				{
					for (int i = 0; i < v.size(); i++)
					{
						IGxEdit ctrl = (IGxEdit)v.elementAt(i);
						if (ctrl.getGxId() != null && ctrl.getGxId().equalsIgnoreCase(focusId))
						{
							focusCtrl = ctrl;
							break;
						}
					}
				}
				
				// If specified focus was not found, apply normal logic: first focusable field.
				if (focusCtrl == null)
				{
					for (int i = 0; i < v.size(); i++)
					{
						IGxEdit ctrl = (IGxEdit)v.elementAt(i);
						if (ctrl.getField().isFocusable())
						{
							focusCtrl = ctrl;
							break;
						}
					}
				}

				// If no control is focusable the leading empty field takes focus; an empty
				// attribute list skips focus entirely.
				if (focusCtrl == null)
					focusCtrl = mFirstNullField;
				
				try
				{
					focusCtrl.getField().setFocus();	
				}catch(Exception ex) 
				{
					Services.Log.Error("Error setting focus", ex);
				}
			}
		}
	}
	
	/////////////////////////////////////////////////////////Actions
	
	private MenuItem menuSearch = new MenuItem(getString(AppStringsResource.WW_SEARCH_ADV), 10150, 10)
	{
		// Opens the search screen seeded with the controller's current filter values;
		// SearchCallBack applies what it returns.
		public void run()
		{		
			FilterDefinition filterDef = mController.getMainDataSourceDefinition().getFilter();							
			EntityListSearchScreen s = new EntityListSearchScreen(mController.getFilterData(), filterDef, new SearchCallBack());
			MyApplication.getInstance().setTransition(getViewScreen(), s, IComponentsUtil.TRASITION_LST_SEARCH);
			MyApplication.getInstance().pushScreen(s);
		}
	};
	
	public void makeActionsMenu(Menu menu, int instance)
	{
		try 
		{			
			// The action list is fetched once and reused on later menu builds.
			if (mListActions == null)
				mListActions = getLayoutController().getActionsScreenControls();
			
			// Adds the same actions three times with different menu ids and final arguments; any
			// exception is swallowed, leaving a partly built menu.
			ActionsHelper.MakeActionsMenu(mListActions, mActionInvoker, menu, 440150, 3);
			ActionsHelper.MakeActionsMenu(mListActions, mActionInvoker, menu, 440250, 2);
			ActionsHelper.MakeActionsMenu(mListActions, mActionInvoker, menu, 440350, 1);			
			makeSearchMenu(menu, instance);
			makeOrdersMenu(menu, instance, 300150);			
		} catch (Exception ex)
		{			
		}		
			
	}
	
	public void makeSearchMenu(Menu menu,int instance)
	{
		IDataSourceDefinition dataSourceDefinition = mController.getMainDataSourceDefinition();
		if (dataSourceDefinition != null)
		{			
			FilterDefinition filter = dataSourceDefinition.getFilter();
			
			if (filter != null)
			{
				SearchDefinition search = filter.getSearch();			
				// The search item appears only when the filter has attributes or a search
				// definition.
				if (filter.getAttributes().size() > 0 || search != null) 
					menu.add(menuSearch);
			}
		}		
	}
	
	public void makeOrdersMenu(Menu menu,int instance,int menuIdOrder)
	{
		IDataSourceDefinition dataSourceDefinition = mController.getMainDataSourceDefinition();
		if (dataSourceDefinition != null)
		{
			OrdersAndBreakDefinition orders = dataSourceDefinition.getOrders();
			Integer selectedOrderInteger = (Integer)getDataHashTable().get(IWWView.ACTIVE_ORDER_IDX);
			// -1 means no active order is stored in the hashtable.
			int selectedOrder = selectedOrderInteger != null ? selectedOrderInteger.intValue() : -1;
			
			Vector menuItemsVector = mControlFactory.getMenuOrdersMenu(orders, selectedOrder, menuIdOrder, getDataHashTable(), 1513, mController);
			
			for (int i = 0; i < menuItemsVector.size(); i++)
			{
				MenuItem item = (MenuItem)menuItemsVector.elementAt(i);
				menu.add(item);
			}
		}
	}


	class SearchCallBack implements IScreenClosedCallBack
	{
		public void onScreenCallback(Object returned)
		{
			// A null result leaves the filters untouched; otherwise each value is stored and the
			// search is triggered once.
			Vector v =(Vector)(returned);
			if (v != null)
			{
				for (int i = 0; i < v.size(); i++)
				{
					FilterValue fv = (FilterValue)v.elementAt(i);
					mController.putFilterData(fv);
				}
			
				mController.searchFilterChanged();
			}
		}
	}
}
