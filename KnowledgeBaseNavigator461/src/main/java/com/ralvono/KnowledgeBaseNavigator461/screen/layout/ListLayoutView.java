/*
 * Shows one layout-driven form inside a work-with list screen. All of its state is kept in a
 * shared GxIntHashtable that a list controller fills. The controller calls initialize first.
 * updateLoadingData then shows a delayed loading screen. updateDataLoaded closes that screen,
 * stops if ViewHelper finds errors, clears the fields and starts a background thread. The thread
 * resolves the layout's data source, then buildScreen adds the layout between two focusable empty
 * fields on the UI thread, lays it out, and later sets focus and rebuilds the action bar. Actions
 * go through mActionInvoker, and the menus are built from the controller's actions.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.layout;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator461.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator461.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.OrdersAndBreakDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.filter.FilterDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.DynamicProperties;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.BaseSimpleComponent;
import com.ralvono.KnowledgeBaseNavigator461.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.EntityListSearchScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWListController;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWListView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.IComponentsUtil;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class ListLayoutView extends BaseSimpleComponent implements IWWListView, IListAction
{
	/**
	 * Shared key/value table used by this view, the controller and the control builders;
	 * initialize replaces the empty one made in the constructor.
	 */
	protected GxIntHashtable mViewData;
	protected IWWListController mController;

	/**
	 * When true, openItem toggles item checks and deleteItem deletes every checked item instead of
	 * the focused one.
	 */
	protected boolean mAllowMultipleSelection;
	protected Vector mCheckedItems;
	protected ActionInvoker mActionInvoker;
	private BaseSimpleScreen mViewScreen;
	/**
	 * When set, applyTheme forwards themes to this parent instead of styling this component.
	 */
	private IGxThemeField mThemedParent;
	protected CellDefinition mContentBounds;
	protected LayoutDefinition mLayout;
	/**
	 * Focusable empty fields added before and after the layout content; setFocusField falls back
	 * to mFirstNullField when no control can take focus.
	 */
	private IGxThemeField mFirstNullField;
	private IGxThemeField mLastNullField;
	/**
	 * Action bar container; buildScreen refills it with the layout's actions only when it is
	 * non-null.
	 */
	protected Manager mActionBar;

	// Screen Menu items
	private MenuItem menuSelectItem = new MenuItem(getString(64), 100, 10) {
		public void run() {
		}
	};

	/**
	 * Appended at the end of the actions menu in both prompt and normal mode, unless an exception
	 * stops the menu build first.
	 */
	private MenuItem menuRefresh = new MenuItem(getString(41),
			400150, 10) {
		public void run() {
			mController.refreshData();
		}
	};

	public ListLayoutView()
	{
		super(299067162755072L);
		mViewData = new GxIntHashtable();

		// Before any action runs, the keyboard is hidden and the focused entity is stored as
		// SELECTED_INSTANCE, so the controller acts on the current row. "delete" in any letter
		// case is handled here with a confirmation prompt. Any other action goes to the
		// controller, and its result is returned.
		mActionInvoker = new ActionInvoker()
		{
			public boolean onAction(ActionDefinition action)
			{
				mViewScreen.hideKeyboard();
				setSelectedItem();
				if (action.getName().equalsIgnoreCase("delete"))
				{
					deleteItem();
					return true;
				}
				else
					return mController.invokeAction(action);
			}
		};
	}

	@Override
	public ActionInvoker getActionInvoker()
	{
		return mActionInvoker;
	}

	/**
	 * Must run before the update methods, which dereference both mController and mViewData.
	 */
	public void initialize(IWWListController controller, GxIntHashtable viewData)
	{
		mViewData = viewData;
		mController = controller;

	}

	@Override
	public GxIntHashtable getDataHashTable()
	{
		return mViewData;
	}

	@Override
	public void setViewScreen(BaseSimpleScreen viewScreen)
	{
		mViewScreen = viewScreen;
	}

	@Override
	public Screen getViewScreen()
	{
		return mViewScreen;
	}

	@Override
	public void updateNonData()
	{
		this.deleteAll();
	}

	/**
	 * Reads the response thread stored under LIST_LOADING_THREAD, asks for the loading screen to
	 * appear after a delay of 300, and hands that thread to SetLoadingScreenStop.
	 */
	@Override
	public void updateLoadingData()
	{
		Thread responseThread = (Thread)mViewData.get(IWWView.LIST_LOADING_THREAD);
		// If there is an active thread show a waiting dialog.
		ModalScreenHelper.PushLoadingScreenAfter(300);
		ModalScreenHelper.SetLoadingScreenStop(responseThread);
	}

	public void setThemedParent(IGxThemeField themedParent)
	{
		mThemedParent = themedParent;
	}

	@Override
	public void applyTheme(ThemeClassDefinition themeClass)
	{
		if (mThemedParent != null)
			mThemedParent.applyTheme(themeClass);
		else
			super.applyTheme(themeClass);
	}

	protected void closeLoading()
	{
		ModalScreenHelper.CloseLoadingScreen();
	}


	/**
	 * The order matters: the loading screen closes first so error dialogs can show, errors end the
	 * update before any field is removed, and only then is the old content cleared and the rebuild
	 * started.
	 */
	@Override
	public void updateDataLoaded()
	{
		// Close Loading...
		closeLoading();

		// Check Errors
		if (ViewHelper.checkErrors(mViewData, this.mController))
			return;

		// Remove loading fields...
		deleteAll();

		// Load data in background
		LoadInBackGround();
	}

	/**
	 * Caches the layout on the first call, so a later change to FORM_LAYOUT in the table is not
	 * picked up.
	 */
	final void loadLayout()
	{
		if (mLayout == null)
			mLayout = (LayoutDefinition)mViewData.get(IWWView.FORM_LAYOUT);
	}

	/**
	 * Resolves the data source off the UI thread. Any exception is only logged and buildScreen
	 * still runs, so the layout is built with whatever ENTITY is already in the table;
	 * SingleLayoutView falls back to an empty entity.
	 */
	private void LoadInBackGround()
	{
		Thread loadingThread = new Thread()
		{
			public void run()
			{
				try
				{
					// Push Loading screen.
					ModalScreenHelper.PushLoadingScreen();
					ModalScreenHelper.SetLoadingScreenStop(this);

					LayoutController data = (LayoutController) mViewData
							.get(GxIntHashtable.CONTROLLER);
					loadLayout();

					IDataSourceDefinition dataSource = mLayout.getDataSource();
					if (dataSource != null) {
						DataSourceData dsData = data.getDataSourceData(dataSource);
						// A single-record data source becomes the ENTITY that the layout controls
						// bind to; collection data is not stored here.
						if (!dataSource.isCollection())
							mViewData.put(GxUserControlBuilder.ENTITY, dsData.getData());
					}
				}
				catch (Exception e)
				{
					Services.Log.Error("Error loading layout data.");
				}

				buildScreen();
			}
		};

		loadingThread.start();
	}

	/**
	 * Runs on the loading thread. It publishes the layout, the invoker and this view into the
	 * table for the control builders. UI changes are marshalled with invokeAndWait and
	 * invokeLater. The loading screen is closed at the end on both success and failure.
	 */
	final void buildScreen()
	{
		loadLayout();


		// Common Data
		try
		{
			mViewData.put(IWWView.FORM_LAYOUT, mLayout);
			mViewData.put(GxUserControlBuilder.ACTION_CONTROLLER, mActionInvoker);
			mViewData.put(GxUserControlBuilder.ACTION_LIST_SELECT, this);

			// The attribute list is emptied before the new layout is created, because
			// setFocusField later searches it for the control to focus.
			Vector controls = (Vector)mViewData.get(GxUserControlBuilder.ATTRIBUTES_LIST);
			if (controls != null)
				controls.removeAllElements();

			final LayoutController data = (LayoutController) mViewData
					.get(GxIntHashtable.CONTROLLER);
			// Actions are cleared before the layout's action bar actions are added, so repeated
			// builds do not accumulate duplicates.
			data.clearActions();
			
			data.addActions(mLayout.getActionBarActions());
			
			// Set Container Size
			LayoutHelper.setTableInitialSize(this, mLayout.getTable());

			// Create layout.
			final SingleLayoutView masterCreator = new SingleLayoutView(mViewData);
			
			// False makes getManager create the container NON_FOCUSABLE, so focus goes to inner
			// controls or the empty fields.
			masterCreator.mIsListControl = false;
			
			// Empty fields placed before and after the layout content.
			mFirstNullField = new GxNullField(Field.FOCUSABLE);
			mLastNullField = new GxNullField(Field.FOCUSABLE);

			// getManager creates the container here. doLayout below uses that container directly,
			// so this call must come first.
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
						
			// Deferred so that focus is set and the action bar rebuilt only after the fields added
			// above are in place.
			MyApplication.getInstance().invokeLater(new Runnable()
			{
				public void run()
				{
					setFocusField();
					if (mActionBar != null)
					{
						mActionBar.deleteAll();
						mActionBar.add(ActionsHelper.buildScreenActions(data.getActions(), mActionInvoker));
					}
				}
			});
		}
		catch (Exception e)
		{
			this.addError("Error Creating List.");
			Services.Log.Error("Exception Creating List", e.getMessage());
			Services.Exceptions.printStackTrace(e);
			showErrors();
		}
		
		ModalScreenHelper.CloseLoadingScreen();
	}

	/**
	 * If a dynamic focus field is flagged, only that field is focused; a failure is logged with no
	 * fallback. Otherwise the target is the control whose GxId matches FOCUSED_FIELD, ignoring
	 * case, then the first focusable control, then mFirstNullField. For example, with
	 * FOCUSED_FIELD "name" and GxIds [null, "Name"], the second control wins. An empty attribute
	 * list leaves focus untouched.
	 */
	protected void setFocusField()
	{
		if (DynamicProperties.sSetFocus && DynamicProperties.sDynamicFocusField != null)
		{
			try
			{
				DynamicProperties.sDynamicFocusField.setFocus();
				return;
			}
			catch (Exception e)
			{
				Services.Log.Error("Error setting focus", e);
			}
		}
		else if (!DynamicProperties.sSetFocus)
		{
			Vector controls = (Vector)mViewData.get(GxUserControlBuilder.ATTRIBUTES_LIST);
			if (controls != null && controls.size() > 0)
			{
				// Set focus to field set in property. If no field set then set focus 
				// to the first focusable field.
				String propertyControlToFocus = (String)mViewData.get(GxUserControlBuilder.FOCUSED_FIELD);
				IGxEdit firstFocusableField = null;			

			
				if (Services.Strings.hasValue(propertyControlToFocus))
				{			
					for(int i=0; i<controls.size(); i++)
					{					
						IGxEdit control = (IGxEdit)controls.elementAt(i);
						String controlGxId = control.getGxId();
					
						if (controlGxId != null && controlGxId.equalsIgnoreCase(propertyControlToFocus))
						{
							firstFocusableField = control;
							break;
						}
					}
				}
			
				if (firstFocusableField == null)
				{
					for (int i = 0; i < controls.size(); i++)
					{
						IGxEdit control = (IGxEdit)controls.elementAt(i);
						if (control.getField().isFocusable())
						{
							firstFocusableField = control;
							break;
						}
					}
				}
							
				if (firstFocusableField == null)
					firstFocusableField = mFirstNullField;

				try
				{
					firstFocusableField.getField().setFocus();
				}
				catch (Exception e)
				{
					Services.Log.Error("Error setting focus", e);
				}
			}
		}
	}

	@Override
	public void setActionBarManager(Manager actionBarManager)
	{
		this.mActionBar = actionBarManager;		
	}

	protected DataSourceData getMainDataSourceData()
	{		
		return (DataSourceData) mViewData.get(IWWView.LIST_DATA);
	}
	
	@Override
	public boolean doCanLoad()
	{	
		return true;
	}

	/**
	 * Returns true without acting when the grid has no default action or the item content is not
	 * an Entity (the failed cast is caught). In single-selection mode the row index is stored as a
	 * Short, and the item id is stored as FOCUSED_FIELD so setFocusField can match it on the next
	 * build.
	 */
	@Override
	public  boolean openItem(GxListFieldItem item, GridDefinition grid, short index)
	{
		if (grid.getDefaultAction() == null)
			return true;

		Entity selectedItem;

		try
		{
			selectedItem = (Entity)item.getContent();
		}
		catch (Exception e)
		{
			return true;
		}


		if(mAllowMultipleSelection)
			return this.checkItem(item);
		else
		{
			mViewData.put(IWWListView.SELECTED_INSTANCE,selectedItem);
			mViewData.put(IWWListView.SELECTED_INSTANCE_MODE, new Short(index));
			mViewData.put(GxUserControlBuilder.FOCUSED_FIELD,item.getItemId());
			mController.elementSelected(selectedItem, grid, index);
			return true;
		}
	}

	/**
	 * Any failure is swallowed; when nothing is focused, a null entity is stored.
	 */
	protected void setSelectedItem()
	{
		try
		{
			Entity selected = getSelectedEntity();
			mViewData.put(IWWListView.SELECTED_INSTANCE,selected);
		}
		catch (Exception e)
		{
		}
	}

	protected boolean checkItem(GxListFieldItem item)
	{
		item.check();

		if(item.isChecked())
			mCheckedItems.addElement(item);
		else
			mCheckedItems.removeElement(item);

		return true;
	}

	private boolean isItemSelected()
	{		
		Entity selected = getSelectedEntity();
		
		if (selected != null)
			return true;
		else
			return false;
	}

	/**
	 * Walks up from the focused leaf through its parent managers, using a failed cast as the type
	 * test. It stops at the first GxTableLayoutManager or when getManager returns null. The entity
	 * comes from that manager's GxListFieldItem; the result is null if none is found.
	 */
	private Entity getSelectedEntity()
	{
		Entity selectedItem = null;
		Field focusField = getLeafFieldWithFocus();
		GxTableLayoutManager itemManager = null;
		
		// Walk up from the focused field to its enclosing item manager.
		while(focusField != null)
		{
			try
			{
				itemManager = (GxTableLayoutManager)focusField;
				focusField = null;
			}
			catch (Exception e)
			{
				focusField = focusField.getManager();
				continue;				
			}
		}
		
		if (itemManager != null)
		{
			GxListFieldItem listItem = (GxListFieldItem)itemManager.getGxContent();
			
			if (listItem != null)
			{
				selectedItem = (Entity)listItem.getContent();
			}
		}
		
		return selectedItem;
	}

	/**
	 * Runs only if the user confirms. In single mode the list holds the focused entity, which may
	 * be null. The list goes under SELECTED_INSTANCES with mode 2, and the controller performs the
	 * deletion.
	 */
	private void deleteItem()
	{
		if(ModalScreenHelper.Ask(getString(59)))
		{
			Vector selectedItems = new Vector();

			if (this.mAllowMultipleSelection)
			{
				for(int i=0; i<mCheckedItems.size(); i++)
				{
					GxListFieldItem selectedItem = ((GxListFieldItem)mCheckedItems.elementAt(i));
					selectedItems.addElement(selectedItem.getContent());
				}
			}
			else
			{
				selectedItems.addElement(getSelectedEntity());
			}

			mViewData.put(IWWListView.SELECTED_INSTANCES,selectedItems);
			mViewData.put(IWWListView.SELECTED_INSTANCE_MODE,new Short((short) 2));
			mController.deleteSelected();
		}
	}

	/**
	 * With a prompt callback, only the select item is offered. Otherwise the controller's actions
	 * are added in three passes, priorities 3, 2 and 1, with base values 440150, 440250 and
	 * 440350. Any exception silently ends the menu build.
	 */
	@Override
	public void makeActionsMenu(Menu menu, int instance)
	{
		try
		{
			//**************** ACTIONS MENU****************
			if (mViewData.get(IWWListView.PROMPT_CALLBACK) != null)
			{
				if(isItemSelected())
					menu.add(menuSelectItem);
			}
			else
			{
				ActionsHelper.ActionsContext = this.mContext;
				ExtendedVector actions = ((LayoutController)mViewData.get(GxIntHashtable.CONTROLLER)).getActions();
				//*******************1st priority******************************
				ActionsHelper.MakeActionsMenu(actions, mActionInvoker, menu, 440150, 3);
				//*******************2nd priority******************************
				ActionsHelper.MakeActionsMenu(actions, mActionInvoker, menu, 440250, 2);
				//*******************3rd priority******************************
				ActionsHelper.MakeActionsMenu(actions, mActionInvoker, menu, 440350, 1);
			}

			menu.add(menuRefresh);
		}
		catch  (Exception e){
		}
	}

	/**
	 * Stores the search screen's result under key 1512 and the menu title under 1511, then asks
	 * the controller to reapply the filter.
	 */
	class SearchCallBack implements IScreenClosedCallBack
	{
		@Override
		public void onScreenCallback(Object data)
		{
			getDataHashTable().put(1512, data);
			getDataHashTable().put(1511, mTitleSearch);
			mController.searchFilterChanged();
		}
	}

	private String mTitleSearch;

	// Screen Menu items
	private MenuItem menuSearch = new MenuItem(getString(94), 10150, 10)
	{
		public void run() {

			// The search screen is seeded with the current filter values (1512), additional values
			// (1519) and the filter definition (1514); SearchCallBack writes the new values back.
			FilterDefinition dialogSelector = (FilterDefinition)getDataHashTable().get(1514);

			Vector data = (Vector)getDataHashTable().get(1512);
			Vector additionalData = (Vector)getDataHashTable().get(1519);			

			EntityListSearchScreen searchScreen = new EntityListSearchScreen(new VerticalFieldManager(), data, additionalData, dialogSelector, new SearchCallBack());

			MyApplication.getInstance().setTransition(getViewScreen(),searchScreen,IComponentsUtil.TRASITION_LST_SEARCH);
			MyApplication.getInstance().pushScreen(searchScreen);
		}
	};

	@Override
	public void makeSearchMenu(Menu menu, int instance,String Title)
	{
		// The title is kept for SearchCallBack. The search item is offered only when the filter
		// definition has at least one attribute.
		mTitleSearch = Title;
		FilterDefinition dialogSelector = (FilterDefinition)getDataHashTable().get(1514);
		if (dialogSelector != null && dialogSelector.getAttributes().size() > 0)
			menu.add(menuSearch);
	}

	@Override
	public void makeOrdersMenu(Menu menu, int instance, int maxCount)
	{
		OrdersAndBreakDefinition orderAndBreak = (OrdersAndBreakDefinition)getDataHashTable().get(1518);
		// ACTIVE_ORDER_IDX must hold an Integer; a missing entry fails when it is unboxed.
		int selectedOrder = (Integer)getDataHashTable().get(IWWListView.ACTIVE_ORDER_IDX);
		Vector menuItems = mControlFactory.getMenuOrdersMenu(orderAndBreak, selectedOrder, maxCount, getDataHashTable(), 1513, mController);
		for(int i=0; i<menuItems.size(); i++)
			menu.add((MenuItem)menuItems.elementAt(i));
	}

	@Override
	public void saveControlsDataToInstance() {
		
	}

	@Override
	public void setIsMainScreen(boolean isMain) {
		
	}
}
