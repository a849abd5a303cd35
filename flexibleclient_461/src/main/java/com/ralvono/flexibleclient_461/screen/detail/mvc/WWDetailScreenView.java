/*
 * Detail screen that forwards nearly all of its work to a WWDetailController obtained by casting
 * getController(): layout loading, title and footer building, context menu content, closing and
 * actions. Actions from its own ActionInvoker and from the advanced search menu item both reach
 * the controller's onAction. Data loading swaps a centered loading label for the built screen by
 * clearing all fields first. initialize registers the controller's action processor, keeps the
 * view data that getDataHashTable returns, then hands both to the base class.
 */
package com.ralvono.flexibleclient_461.screen.detail.mvc;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.utils.ThemeUtils;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.controls.managers.GxVerticalFieldManager;
import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;
import com.ralvono.flexibleclient_461.screen.WWBaseScreenView;
import com.ralvono.flexibleclient_461.screen.layout.DataSourceData;
import com.ralvono.flexibleclient_461.screen.layout.ILayoutController;
import com.ralvono.flexibleclient_461.screen.layout.LayoutController;
import com.ralvono.flexibleclient_461.screen.layout.SingleLayoutView;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;

public class WWDetailScreenView extends WWBaseScreenView implements
		IWWDetailView {

	protected ActionInvoker mActionInvoker;
	protected GxVerticalFieldManager mTitleBar;
	protected Manager mPaginManager;
	protected GxIntHashtable mViewData;
	protected short mMode;
	protected boolean mIsLinkTab;
	protected boolean mHideTabs;
	protected boolean mTabHasImages;
	private IGxThemeField mFirstNullField;
	private IGxThemeField mLastNullField;

	public WWDetailScreenView() {
		super(Color.WHITE);
		setTransparentBackgroundColor(Color.WHITE, 0xa7);
		
		// Actions raised through this invoker go to the controller's onAction along with the
		// invoker itself, so the search menu item and layout actions share one route.
		mActionInvoker = new ActionInvoker()
		{
			@Override
			public boolean onAction(ActionDefinition action, LayoutItemDefinition source)
			{
				// getController() must return a WWDetailController here, as in every controller
				// call below; any other type throws ClassCastException.
				WWDetailController wwc = (WWDetailController) getController();
				return wwc.onAction(this, action, source);
			}
		};
		ThemeUtils.applyApplicationTheme(this);
	}

	protected void setSelectedItem() {
		
	}

	private Entity getSelectedEntity() {
		return null;
	}

	public GxIntHashtable getDataHashTable() {
		return mViewData;
	}

	public void initialize(ILayoutController controller, GxIntHashtable viewData) {
		WWDetailController dataPanelController = (WWDetailController)controller;
		// The controller's action processor is registered before the base class initialises, and
		// the view data is kept for getDataHashTable.
		addScreenActionProcessor(dataPanelController.getActionProcessor());
		mViewData = viewData;
		super.initialize(controller, viewData);
	}

	@Override
	public void updateNonData() {
	}

	@Override
	protected void loadLayout() {
		// Layout, title and footer are built by the controller rather than by the view.
		WWDetailController controller = (WWDetailController) getController();
		controller.loadLayout();
	}

	@Override
	protected void buildTitle() {
		WWDetailController controller = (WWDetailController) getController();
		controller.buildTitle();
	}

	@Override
	protected void buildFooter() {
		WWDetailController controller = (WWDetailController) getController();
		controller.buildFooter();
	}

	@Override
	public void updateLoadingData() {
		// Clears the screen first, so the loading label is the only field shown.
		closeLoading();
		add(new LabelField("Loading data...", LabelField.FIELD_HCENTER));
	}

	@Override
	protected void closeLoading() {

		deleteAll();
	}

	@Override
	public boolean onSavePrompt() {
        return super.onSavePrompt();

	}

    /**
     * Callback for a closed screen: when it returns an integer-keyed table whose "change_windows"
     * entry is Boolean true, the table is sent to the controller as a "ToScreen" message; any
     * other data is ignored.
     */
    class SearchCallBack implements IScreenClosedCallBack
    {
    	public void onScreenCallback(Object data)
    	{
			if (data instanceof GxIntHashtable)
			{
				GxIntHashtable hashTable = (GxIntHashtable)data;
				Object changeWindows = hashTable.get("change_windows");
				if (changeWindows instanceof Boolean && ((Boolean)changeWindows).booleanValue())
				{
					((WWDetailController)getController()).notifyMessage("ToScreen", hashTable);
				}
			}
    		
    	}
    }

	/**
	 * Menu item for advanced search with ordinal 10150 and priority 10; it is added only by
	 * makeSearchMenu.
	 */
	private MenuItem menuSearch = new MenuItem(getString(AppStringsResource.WW_SEARCH_ADV),
            10150, 10) {
		public void run() {
			WWDetailController controller = (WWDetailController) getController();
			
			// Without a search member, the user sees a dialog and no action is built.
			if (controller.getSearchMember() == null){
				Dialog.inform("Define a member in the DataProvider first");
				return;
			}
			// The search action is built from the member's parser string and sent through the same
			// invoker as layout actions, with no source item.
			ActionDefinition action = WWDetailController
					.CreateSearchAction(controller.getSearchMember().toStringParser());

			mActionInvoker.onAction(action, null);
		}
	};
	
	@Override
	public void close() {
		// invokeAndWait runs the block on the UI event thread and blocks the caller until the
		// controller's EventClosing has finished; a null controller is skipped.
		UiApplication.getUiApplication().invokeAndWait(new Runnable() {
			public void run() {
				WWDetailController controller = (WWDetailController) getController();
				if (controller != null) {
					controller.EventClosing();
				}
			}
		});
	}

	@Override
	public boolean onClose() {
		return super.onClose();
	}

	@Override
	public void updateDataLoaded() {
		// Removes the loading label, builds the screen, then lets the base class finish its
		// data-loaded handling.
		closeLoading();
		buildScreen();
		super.updateDataLoaded();		
	}

	private void buildScreen() {
	}

	protected DataSourceData getMainDataSourceData()
		{
		WWDetailController controller = (WWDetailController) getController();

		SingleLayoutView view = controller.getLayout();
		// Returns null when the controller has no layout; otherwise returns the layout's first
		// data source.
		return (view == null) ? null : view.getFirstDataSourceData();
	}
	
	public WWDetailScreenView getView()
	{
		return this;
	}


	@Override
	protected LayoutController getLayoutController()
	{
		WWDetailController controller = (WWDetailController) getController();
		// The controller's layout is assumed to be a LayoutController; any other type throws
		// ClassCastException.
		return (LayoutController) controller.getLayout();
	}
	
	  protected void setFocusField(){
	     // The instanceof test is also false when the field is null, so nothing is focused in that
	     // case.
	     if (mFirstNullField instanceof Field)
	    	 ((Field) mFirstNullField).setFocus();
	  }
	  
		public void makeActionsMenu(Menu menu, int instance) {
			WWDetailController controller = (WWDetailController) getController();
			// The controller fills the context menu itself.
			controller.onCreatingContextMenu(menu, instance);
		}
		
		public void makeSearchMenu(Menu menu, int instance) {
			WWDetailController controller = (WWDetailController) getController();
			// The search item appears only when a controller exists and it has a search member.
			if (controller != null) {
				if (controller.getSearchMember() != null)
					menu.add(menuSearch);
			}
		}

		// detail screens offer no sort orders
		public void makeOrdersMenu(Menu menu, int instance, int newStatus){
		}
}
