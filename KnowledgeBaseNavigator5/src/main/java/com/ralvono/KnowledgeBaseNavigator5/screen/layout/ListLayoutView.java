/*
 * Builds and drives a list-style layout screen from data held in a shared view-data table that the
 * controller also uses. When data loads, it checks for errors, empties itself, and builds a
 * SingleLayoutView between two focusable null fields. A deferred event-thread task then picks a
 * focus target, rebuilds the action bar, closes the loading screen and tells the controller
 * loading ended. User input flows back to the controller through the action invoker, row opening,
 * deletion and the search callback. initialize must run before any update, because those paths use
 * mController and the table's controller entry.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.layout;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator5.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.OrdersAndBreakDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter.FilterDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter.SearchDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.DynamicProperties;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleComponent;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.WWBaseScreenView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.EntityListSearchScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWListView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.WWListScreenView;
import com.ralvono.KnowledgeBaseNavigator5.utils.FilterValue;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.IComponentsUtil;

import java.util.Vector;

import net.rim.device.api.system.Application;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Menu;

public class ListLayoutView extends BaseSimpleComponent implements IWWListView, IListAction 
{
	protected GxIntHashtable mViewData;

	protected ILayoutController mController;

	protected boolean mAllowMultipleSelection;
	protected Vector mCheckedItems;

	protected ActionInvoker mActionInvoker;

	private WWListScreenView mViewScreen;

	private IGxThemeField mThemedParent;

	protected Vector mListActions;

	protected CellDefinition mContentBounds;
	protected LayoutDefinition mLayout;

	//Es necesario para usar argumentos validos tanto en form como en list
	private IGxThemeField mFirstNullField;
	private IGxThemeField mLastNullField;
	protected Field mFocusedField;
	protected boolean mFocusedFieldOK;
	protected Manager mActionBar;

	/**
	 * The empty table is only a placeholder until initialize replaces it.
	 */
	public ListLayoutView()
	{
		super(299067162755072L);
		mViewData = new GxIntHashtable();
		mActionInvoker = new ActionInvoker()
		{
			// Hides the keyboard and records the focused row's entity as the selected instance
			// before dispatching, so the action sees the row under focus. An action named "delete"
			// (any case) is handled locally and never reaches the controller.
			public boolean onAction(ActionDefinition action, LayoutItemDefinition control)
			{
				mViewScreen.hideKeyboard();

				setSelectedItem();

				if (action.getName().equalsIgnoreCase("delete"))
				{
					deleteItem();
					return true;
				}

				return mController.invokeAction(action, control);
			}
		};
	}

	public ActionInvoker getActionInvoker()
	{
		return mActionInvoker;
	}

	/**
	 * Replaces the placeholder table. getLayoutController and every controller call depend on this
	 * having run.
	 */
	public void initialize(ILayoutController controler, GxIntHashtable viewData)
	{
		mViewData = viewData;
		mController = controler;


	}
	public GxIntHashtable getDataHashTable()
	{
		return mViewData;
	}

	public Vector getListActions()
	{
		return mListActions;
	}
	/**
	 * The controller lives in the shared table under the CONTROLLER key. Any other type there
	 * makes this cast throw.
	 */
	protected LayoutController getLayoutController()
	{		
		return (LayoutController)mViewData.get(GxIntHashtable.CONTROLLER);
	}

	public void setViewScreen(WWListScreenView viewScreen)
	{
		mViewScreen = viewScreen;
	}

	public BaseSimpleScreen getViewScreen()
	{
		return mViewScreen;
	}

	public void updateNonData()
	{
		this.deleteAll();
	}

	/**
	 * Takes the loading thread from the view data, schedules the loading screen to appear after
	 * 300, and registers that thread with the loading screen's stop handling.
	 */
	public void updateLoadingData()
	{
		Thread thread = (Thread)mViewData.get(IWWView.LIST_LOADING_THREAD);
		ModalScreenHelper.PushLoadingScreenAfter(300);
		ModalScreenHelper.SetLoadingScreenStop(thread);

	}
	public void setThemedParent(IGxThemeField parent)
	{
		mThemedParent = parent;		
	}
	/**
	 * A themed parent takes precedence, so this component's own theme is then left untouched.
	 */
	public void applyTheme(ThemeClassDefinition theme)
	{
		if (mThemedParent != null)
		{
			mThemedParent.applyTheme(theme);
		}
		else
		{
			super.applyTheme(theme);
		}
	}

	protected void closeLoading()
	{

		ModalScreenHelper.CloseLoadingScreen();

	}
	/**
	 * If checkErrors reports a problem, only the loading screen is closed and nothing is rebuilt.
	 * Otherwise all fields are removed synchronously on the event thread, so the rebuild starts
	 * from an empty manager.
	 */
	public void updateDataLoaded()
	{
		if (!ViewHelper.checkErrors(mViewData, mController))
		{
			Application app = MyApplication.getInstance();
			app.invokeAndWait(new Runnable() { public void run() { deleteAll();	} });
			try
			{
				LayoutController layoutController = getLayoutController();

				loadLayout();

				IDataSourceDefinition dataSource = mLayout.getDataSource();				
				if (dataSource != null)
				{
					DataSourceData dataSourceData = layoutController.getDataSourceData(dataSource);
					// A single-entity source puts its entity under the ENTITY key for the control
					// builders. Collection data is not stored here.
					if(!dataSource.isCollection())
						mViewData.put(GxUserControlBuilder.ENTITY, dataSourceData.getData());
				}
			}
			catch (Exception ex)
			{
				// A failure here is only logged, and buildScreen still runs.
				Services.Log.Error("Error loading layout data.");
			}
			buildScreen();
		}
		else
		{
			closeLoading();
		}
	}
	/**
	 * Caches the first layout found. Later changes to FORM_LAYOUT in the table are ignored once
	 * mLayout is set.
	 */
	private void loadLayout()
	{
		if (mLayout == null)
			mLayout = (LayoutDefinition)mViewData.get(IWWView.FORM_LAYOUT);
	}
	private void buildScreen()
	{
		loadLayout();
		try
		{
			// These entries go into the same table the SingleLayoutView below is constructed with.
			this.mViewData.put(IWWView.FORM_LAYOUT, mLayout);
			this.mViewData.put(GxUserControlBuilder.ACTION_CONTROLLER, mActionInvoker);
			this.mViewData.put(GxUserControlBuilder.ACTION_LIST_SELECT, this);

			DataViewDefinition dataView = (DataViewDefinition)mViewData.get(IWWView.WORKWITH_LIST_DEFINITION);			
			//Cargar Controles

			Vector itemList = (Vector)mViewData.get(GxUserControlBuilder.ATTRIBUTES_LIST);
			// Clears controls from any previous build, so setFocusField only sees those created by
			// this build.
			if(itemList != null)
				itemList.removeAllElements();

			final LayoutController data = getLayoutController();
			
			// Actions are rebuilt from the layout's action bar items on every build.
			data.clearActions();
			data.addActions(mLayout.getActionBarItemsDefinitions());
			
			((WWBaseScreenView)mViewScreen).applyFormTheme();
			
			// Sizes the layout table to the area left by the data view, the layout and the
			// screen's call options.
			CellDefinition availableArea = LayoutHelper.getAvailableArea(dataView, mLayout, mViewScreen.getCallOptions());
			LayoutHelper.setTableInitialSize(availableArea, mLayout.getTable());
			((WWBaseScreenView)mViewScreen).fixScreenBoundsWithRealLayoutSize();
			
			final SingleLayoutView masterCreator = new SingleLayoutView(mViewData);
			masterCreator.mIsListControl = false;
			
			// These bracket the master manager. mFirstNullField is also the last-resort focus
			// target in setFocusField.
			mFirstNullField = new GxNullField(Field.FOCUSABLE);
			mLastNullField = new GxNullField(Field.FOCUSABLE);

			// Adds the fields on the event thread and waits, so doLayout runs only after they are
			// attached.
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
			
			
			
			MyApplication app = MyApplication.getInstance();
			// Runs after pending UI events, in this order: focus choice, action bar rebuild, menu
			// preparation, focus, closing the loading screen, and finally onViewLoadEnd.
			app.invokeLater(new Runnable()
			{
				public void run()
				{

					setFocusField();

					if (mActionBar != null)
					{
						mActionBar.deleteAll();
						mActionBar.add(ActionsHelper.buildScreenActions(data.getActionsScreenControls(), mActionInvoker, mViewData));
					}

					ActionsHelper.buildPrepareMenuActions(data.getActionsScreenControls(), mViewData);
					queueFocus();
					closeLoading();
					mController.onViewLoadEnd();
				}
			});

		}
		catch (Exception ex)
		{
			// Closes the loading screen so a failed build does not leave it showing.
			closeLoading();
			this.addError("Error Creating List.");
			Services.Log.Error("Exception Creating List", ex.getMessage());
			Services.Exceptions.printStackTrace(ex);
			this.showErrors();

		}
	}
	
	/**
	 * Tries to focus immediately and also queues a later retry. The retry acts only if the
	 * immediate attempt did not succeed, which mFocusedFieldOK records.
	 */
	protected void queueFocus()
	{
		if (mFocusedField != null)
		{				
			Application app = MyApplication.getInstance();			
			app.invokeLater(new Runnable()
			{
				public void run()
				{
					try 
					{
						if (!mFocusedFieldOK)
							mFocusedField.setFocus();
					}
					catch (Exception e) 
					{
						Services.Log.Error("Error setting focus", e);
					}
				}
			});
			try 
			{
				mFocusedField.setFocus();
				mFocusedFieldOK = true;
			}
			catch (Exception e) 
			{
				Services.Log.Error("Error setting focus", e);
			}
		}
	}
	
	/**
	 * Picks the field to focus. When sSetFocus is set, the dynamic focus field wins. If sSetFocus
	 * is set but that field is null, nothing is chosen. Otherwise it takes the control whose GxId
	 * matches FOCUSED_FIELD, ignoring case, then the first focusable control, then
	 * mFirstNullField. For example, controls [A not focusable, B focusable] with no FOCUSED_FIELD
	 * give B. A missing or empty list leaves no target.
	 */
	protected void setFocusField()
	{
		mFocusedField = null;
		mFocusedFieldOK = false;

		if(DynamicProperties.sSetFocus && DynamicProperties.sDynamicFocusField != null)
		{
			mFocusedField = DynamicProperties.sDynamicFocusField;			
		}
		else if(!DynamicProperties.sSetFocus)
		{
			Vector controls = (Vector)mViewData.get(GxUserControlBuilder.ATTRIBUTES_LIST);
			if (controls!= null && controls.size()> 0)
			{
				IGxEdit control = null;
				String inputFocusId = (String)mViewData.get(GxUserControlBuilder.FOCUSED_FIELD);

				if (Services.Strings.hasValue(inputFocusId))
				{
					inputloop:
						for (int i = 0; i < controls.size(); i++)
						{
							IGxEdit auxControl = (IGxEdit)controls.elementAt(i);
							if (auxControl.getGxId() != null && auxControl.getGxId().equalsIgnoreCase(inputFocusId))
							{
								control = auxControl;
								break inputloop;
							}
						}
				}
				if (control == null)
				{
					focusloop:
						for (int i = 0; i < controls.size(); i++)
						{
							IGxEdit auxControl = (IGxEdit)controls.elementAt(i);
							if (auxControl.getField().isFocusable())
							{
								control = auxControl;
								break focusloop;
							}
						}
				}

				//Si ninguno tiene el focus se pone el primero
				if (control == null)
				{
					control = mFirstNullField;
				}
				mFocusedField = control.getField();
			}
		}

	}

	public void setActionBarManager(Manager actionBar)
	{
		mActionBar = actionBar;
	}

	protected DataSourceData getMainDataSourceData()
	{
		return (DataSourceData)mViewData.get(IWWView.LIST_DATA);
	}

	public boolean doCanLoad()
	{
		return true;
	}
	/**
	 * Returns true on every path. Nothing happens when the grid has no default action or the
	 * item's content is not an Entity. With multiple selection the row's check is toggled.
	 * Otherwise it stores the entity, its position as a Short, and the item id that setFocusField
	 * later matches, then notifies the controller.
	 */
	public boolean openItem(GxListFieldItem fieldItem, GridDefinition grid, short elemPositionOnDataSource)
	{
		if (grid.getDefaultAction() == null)
			return true;

		Entity content = null;
		try
		{
			content = (Entity)fieldItem.getContent();
		}
		catch (Exception e)
		{
			return true;
		}

		if (mAllowMultipleSelection)
		{
			return checkItem(fieldItem);
		}
		else
		{
			mViewData.put(IWWView.SELECTED_INSTANCE, content);
			mViewData.put(IWWListView.SELECTED_INSTANCE_MODE, new Short(elemPositionOnDataSource));
			mViewData.put(GxUserControlBuilder.FOCUSED_FIELD, fieldItem.getItemId());
			mController.elementSelected(content, grid, elemPositionOnDataSource);
		}
		return true;
	}
	/**
	 * Any failure while finding or storing the focused entity is silently ignored.
	 */
	protected void setSelectedItem()
	{		
		try
		{
			Entity content = getSelectedEntity();
			mViewData.put(IWWView.SELECTED_INSTANCE, content);
		}
		catch (Exception e) {}
	}

	/**
	 * Toggles the row, then adds it to or removes it from mCheckedItems to match its new state.
	 */
	protected boolean checkItem(GxListFieldItem fieldItem)
	{
		fieldItem.check();
		if (fieldItem.isChecked())
			mCheckedItems.addElement(fieldItem);
		else
			mCheckedItems.removeElement(fieldItem);
		return true;
	}

	private boolean isItemSelected()
	{
		if (getSelectedEntity() != null)
			return true;
		else
			return false;
	}

	/**
	 * Walks up from the focused leaf through its managers until one casts to GxTableLayoutManager,
	 * using the failed cast to keep climbing. It returns that table's list item content, or null
	 * when there is no such ancestor or the table has no item.
	 */
	private Entity getSelectedEntity()
	{
		Field focusedField = getLeafFieldWithFocus();

		GxFieldManager focusedControl = null; //it's a table!
		while (focusedField != null)
		{
			try
			{
				focusedControl = (GxTableLayoutManager)focusedField;
				break;
			}
			catch (Exception ex)
			{
				focusedField = focusedField.getManager();
			}
		}

		if (focusedControl != null)
		{
			GxListFieldItem item = (GxListFieldItem)focusedControl.getGxContent();
			if (item != null)
				return (Entity)item.getContent();
		}
		return null;
	}

	private void deleteItem()
	{
		// Nothing is deleted unless the user confirms.
		if (ModalScreenHelper.Ask(this.getString(AppStringsResource.WW_DEL_CONFIRM)))
		{
			Vector itemsToDelete = new Vector();

			// With multiple selection, every checked row's content is deleted. Otherwise only the
			// focused row's entity is, and that entity may be null.
			if (mAllowMultipleSelection)
			{
				for (int i = 0; i < mCheckedItems.size(); i++)
				{
					GxListFieldItem item = (GxListFieldItem)mCheckedItems.elementAt(i);
					itemsToDelete.addElement(item.getContent());
				}
			}
			else
			{
				itemsToDelete.addElement(getSelectedEntity());
			} 

			// deleteSelected takes no arguments, so the items and the mode travel through the view
			// data.
			mViewData.put(IWWListView.SELECTED_INSTANCES, itemsToDelete);
			mViewData.put(IWWListView.SELECTED_INSTANCE_MODE, new Short((short) 2));
			mController.deleteSelected();
		}
	}

	/**
	 * In prompt mode, signalled by a PROMPT_CALLBACK entry, only the select item is offered, and
	 * only when a row has focus. Otherwise the list actions are fetched once, cached, and added in
	 * three calls. Refresh is always appended. Any exception is swallowed, which can leave the
	 * menu partly built.
	 */
	public void makeActionsMenu(Menu menu, int instance)
	{		
		try
		{			
			if (mViewData.get(IWWListView.PROMPT_CALLBACK) != null)
			{
				if (isItemSelected())
					menu.add(menuSelectItem);
			}
			else
			{
				ActionsHelper.ActionsContext = mContext;
				
				if (mListActions == null)
				    mListActions = getLayoutController().getActionsScreenControls();

				ActionsHelper.MakeActionsMenu(mListActions,
						mActionInvoker, menu,
						440150,
						3);

				ActionsHelper.MakeActionsMenu(mListActions,
						mActionInvoker, menu,
						440250,						
						2);

				ActionsHelper.MakeActionsMenu(mListActions,
						mActionInvoker, menu,
						440350,
						1);

			}
			menu.add(menuRefresh);
		}
		catch (Exception ex) {}
	}

	/**
	 * Advanced search is offered only if the filter has attributes or has a search that is not
	 * always visible.
	 */
	public void makeSearchMenu(Menu menu, int instance)
	{
		IDataSourceDefinition grid = mController.getMainDataSourceDefinition();
		if (grid != null)
		{
			FilterDefinition filter = grid.getFilter();
			if (filter != null)
			{
				SearchDefinition search = filter.getSearch();
				if (filter.getAttributes().size() > 0 ||
						(search != null && !search.isAlwaysVisible()))
					menu.add(menuSearch);
			}
		}
	}

	/**
	 * The active order comes from ACTIVE_ORDER_IDX and is -1 when that entry is absent.
	 */
	public void makeOrdersMenu(Menu menu, int instance, int alignment)
	{
		IDataSourceDefinition dataSource = mController.getMainDataSourceDefinition();
		if (dataSource != null)
		{
			OrdersAndBreakDefinition breaks = dataSource.getOrders();

			int activeOrder = -1;
			Integer value = (Integer)this.getDataHashTable().get(IWWView.ACTIVE_ORDER_IDX);
			if (value != null)
				activeOrder= value.intValue();

			Vector ordersMenues = mControlFactory.getMenuOrdersMenu(breaks, 
					activeOrder, alignment, getDataHashTable(),
					1513,
					mController);
			for (int i=0; i<ordersMenues.size(); i++)
				menu.add((MenuItem)ordersMenues.elementAt(i));			
		}
	}

	private MenuItem menuSelectItem = new MenuItem(getString(AppStringsResource.WW_SELECT_ELEMENT), 100, 10)
	{
		public void run()
		{		
		}
	};

	private MenuItem menuRefresh = new MenuItem(getString(AppStringsResource.REFRESH), 400150, 10)
	{
		public void run()
		{
			mController.refreshData();			
		}
	};

	/**
	 * Opens the search screen on the controller's current filter data. SearchCallBack applies
	 * whatever it returns.
	 */
	private MenuItem menuSearch = new MenuItem(getString(AppStringsResource.WW_SEARCH_ADV), 10150, 10)
	{
		public void run()
		{
			IDataSourceDefinition grid = mController.getMainDataSourceDefinition();
			if (grid != null)
			{
				FilterDefinition filter = grid.getFilter();
				EntityListSearchScreen searchScreen = new EntityListSearchScreen(mController.getFilterData(), filter, new SearchCallBack());
				MyApplication.getInstance().setTransition(getViewScreen(), searchScreen, IComponentsUtil.TRASITION_LST_SEARCH);
				MyApplication.getInstance().pushScreen(searchScreen);
			}
		}
	};

	/**
	 * A null result leaves the filters as they were. Otherwise the filters are replaced as a
	 * whole: cleared, each value put back, and search values also pushed to the screen's search.
	 * searchFilterChanged is then called once.
	 */
	class SearchCallBack implements IScreenClosedCallBack
	{
		public void onScreenCallback(Object obj)
		{
			Vector vector = (Vector)obj;
			if (vector != null)
			{
				mController.clearFilterData();
				for (int i = 0; i < vector.size(); i++)
				{
					FilterValue value = (FilterValue)vector.elementAt(i);
					if (value.IsSearch) 
					{
						mViewScreen.searchUpdated(value.Value);						
					}
					mController.putFilterData(value);
				}

				mController.searchFilterChanged();
			}
		}
	}
	public void setIsMainScreen(boolean isMainScreen)
	{
		mViewScreen.setIsMainScreen(isMainScreen);
	}

	public void saveControlsDataToInstance()
	{
	}

}
