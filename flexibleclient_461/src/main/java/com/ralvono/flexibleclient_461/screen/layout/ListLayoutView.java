/*
 * Builds and runs a list screen driven by layout metadata. initialize binds the view to a
 * controller and view data and flags back prompting in the data-source values. When data arrives,
 * updateDataLoaded refreshes the screen. If the view data holds a form layout, it then resolves
 * the content cell, lays the layout out on the event thread, rebuilds the menu and queues focus.
 * Menus are built from the controller's main data source and work-with definition, and the main
 * DataSourceData answers selection and paging questions. Small static Runnable and MenuItem
 * classes keep a view reference so that work can be posted to the UI thread.
 */
package com.ralvono.flexibleclient_461.screen.layout;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.WorkWithDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.CellDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.GridDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.model.EntityList;
import com.ralvono.flexibleclient_461.base.utils.StringsHashtable;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.controls.list.GxListFieldItem;
import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.screen.BaseSimpleComponent;
import com.ralvono.flexibleclient_461.screen.BaseSimpleScreen;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;
import com.ralvono.flexibleclient_461.screen.list.mvc.IWWListView;
import com.ralvono.flexibleclient_461.screen.list.mvc.IWWView;
import com.ralvono.flexibleclient_461.screen.list.view.IListAction;
import com.ralvono.flexibleclient_461.screen.list.view.WWListScreenView;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

import java.util.Vector;

import net.rim.device.api.system.Application;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Menu;

public class ListLayoutView extends BaseSimpleComponent implements IWWListView, IListAction
{
  /**
   * This initial table is replaced by the one passed to initialize.
   */
  protected GxIntHashtable mViewData
    = new GxIntHashtable();

  protected ILayoutController mController;
  protected boolean mAllowMultipleSelection;
  protected Vector mCheckedItems;
  protected ActionInvoker mActionInvoker;
  private WWListScreenView mViewScreen;
  private IGxThemeField mThemedParent;
  protected Vector mListActions;
  protected CellDefinition mContentBounds;
  protected LayoutDefinition mLayout;
  private IGxThemeField mFirstNullField;
  private IGxThemeField mLastNullField;
  protected Field mFocusedField;
  protected boolean mFocusedFieldOK;
  protected Manager mActionBar;
  
  /**
   * Labels come from string resources WW_SELECT_ELEMENT, REFRESH and WW_SEARCH_ADV; the two
   * numbers are the menu ordinal and priority.
   */
  private MenuItem menuSelectItem = new SelectItemMenuItem(this, getString(AppStringsResource.WW_SELECT_ELEMENT), 100, 10);
  private MenuItem menuRefresh = new RefreshMenuItem(this, getString(AppStringsResource.REFRESH), 400150, 10);
  private MenuItem menuSearch = new SearchMenuItem(this, getString(AppStringsResource.WW_SEARCH_ADV), 10150, 10);

  public ListLayoutView()
  {
    super(299067162755072L);
    this.mActionInvoker = new ActionInvoker() {
      public native boolean onAction(ActionDefinition action, LayoutItemDefinition source);
    };
  }

  public ActionInvoker getActionInvoker()
  {
    return this.mActionInvoker;
  }

  public void initialize(ILayoutController controller, GxIntHashtable viewData)
  {
     // The action list is recreated each time initialize runs, which drops any earlier actions.
     mListActions = new Vector();

    this.mController = controller;
    this.mViewData = viewData;

    // Marks back prompting as enabled so that later reads of the data-source values see it; the
    // flag is skipped when no values table is available.
    if (getLayoutController().getDataSourceValues() != null) {
      getLayoutController().getDataSourceValues().put("BackPromptEnable", "1");
    }
  }

  public GxIntHashtable getDataHashTable()
  {
    return this.mViewData;
  }

  public Vector getListActions()
  {
    // Returns a shallow clone, so callers can change the returned Vector without touching the
    // view's own list.
    return (Vector)this.mListActions.clone();
  }

  protected LayoutController getLayoutController()
  {
    // Assumes the controller passed to initialize is a LayoutController; any other type makes this
    // cast fail.
    return (LayoutController)this.mController;
  }

  public void setViewScreen(WWListScreenView screen)
  {
    this.mViewScreen = screen;
  }

  public BaseSimpleScreen getViewScreen()
  {
    return this.mViewScreen;
  }

  public void updateNonData()
  {
    this.mViewScreen.updateNonData();
  }

  public void updateLoadingData()
  {
    this.mViewScreen.updateLoadingData();
  }

  public void setThemedParent(IGxThemeField parent)
  {
    this.mThemedParent = parent;
  }

  public void applyTheme(ThemeClassDefinition theme)
  {
  }

  protected void closeLoading()
  {
    // Posts the closing work to the UI thread without waiting for it.
    UiApplication.getUiApplication().invokeLater(new CloseLoadingRunnable(this));
  }

  public void updateDataLoaded()
  {
    this.mViewScreen.updateDataLoaded();

    // Layout work happens only when the view data carries a form layout. loadLayout runs first and
    // resolves mContentBounds, which saveControlsDataToInstance relies on later.
    if (getDataHashTable().containsKey(IWWView.FORM_LAYOUT))
    {
      loadLayout();
      buildScreen();
      queueFocus();
    }

    // This check runs after loading, so a screen flagged to close on load closes even when no
    // layout was present.
    if (getViewScreen().isMustCloseAtLoaded())
      getViewScreen().close();
  }

  private void loadLayout()
  {
    this.mLayout = ((LayoutDefinition)getDataHashTable().get(IWWView.FORM_LAYOUT));

    // Picks the content area from the data row: the main column first, then the right column if
    // main is absent, then the whole data row if neither exists.
    CellDefinition cell = this.mLayout.getTable().getCell(CellDefinition.ROWS.DATA).getCell(CellDefinition.COLUMNS.MAIN);
    if (cell == null)
      cell = this.mLayout.getTable().getCell(CellDefinition.ROWS.DATA).getCell(CellDefinition.COLUMNS.RIGHT);

    if (cell == null)
      this.mContentBounds = this.mLayout.getTable().getCell(CellDefinition.ROWS.DATA);
    else
      this.mContentBounds = cell;
  }

  private void buildScreen()
  {
    LayoutController controller = getLayoutController();
    SingleLayoutView masterCreator = new SingleLayoutView(getDataHashTable());

    // Off the event thread, layout is posted with invokeAndWait, so this method still blocks until
    // layout is done; on the event thread, doLayout runs directly.
    if (!Application.getApplication().isEventDispatchThread())
      UiApplication.getUiApplication().invokeAndWait(new DoLayoutRunnable(this, masterCreator));
    else {
      masterCreator.doLayout();
    }
    // An already built menu is marked not ready, emptied and refilled with the main menu, so that
    // it reflects the new layout.
    if ((this.mViewScreen != null) && 
      (this.mViewScreen.isMenuReady())) {
      this.mViewScreen.setMenuReady(false);
      this.mViewScreen.getMenu().deleteAll();
      this.mViewScreen.addMainMenu();
    }
    // Blocks until the load-end work has run on the UI thread, and only then queues input on top.
    UiApplication.getUiApplication().invokeAndWait(new ViewLoadEndRunnable(this, controller));
      getScreen().queueInputOnTop();
  }

  protected void queueFocus()
  {
    // Focus is deferred through the screen's current data source rather than set at once.
    getScreen().doToCurrentDataSource(new FocusRunnable(this));
  }

  protected native void setFocusField();

  public void setActionBarManager(Manager manager)
  {
    this.mActionBar = manager;
  }

  protected DataSourceData getMainDataSourceData()
  {
    return getLayoutController().getMainDataSourceData();
  }

  public boolean doCanLoad()
  {
    DataSourceData dsData = getMainDataSourceData();
    EntityList list = dsData.getListData();
    // Loading can go on only when a list is loaded and moveToPosition accepts the controller's
    // record start; with no list the answer is false.
    if ((list != null) && (list.moveToPosition(getLayoutController().getRecordStart()))) {
      return true;
    }
    return false;
  }

  public boolean openItem(GxListFieldItem item, GridDefinition gridDefinition, short level) {
    // A field item runs its own action at its selected index. Without one, the selected entity of
    // the main data source goes to the controller, and nothing happens if none is selected. The
    // method reports true in every case.
    if (item != null) {
      item.getField().run(item.getField().getSelectedIndex());
    }
    else {
      Entity selection = getSelectedEntity();
      if (selection != null) {
        this.mController.elementSelected(selection, gridDefinition, level);
      }
    }
    return true;
  }

  protected void setSelectedItem()
  {
  }

  protected boolean checkItem(GxListFieldItem item)
  {
    return true;
  }

  private boolean isItemSelected() {
    DataSourceData dsData = getLayoutController().getMainDataSourceData();
    // Treats the stored single data as a StringsHashtable; an item counts as selected when that
    // table is non-null and non-empty.
    StringsHashtable vData = (StringsHashtable)dsData.getSingleData();

    return (vData != null) && (!vData.isEmpty());
  }

  private Entity getSelectedEntity() {
    DataSourceData dsData = getMainDataSourceData();
    return dsData.getSingleData();
  }

  private void deleteItem()
  {
    this.mController.deleteSelected();
  }

  public void makeActionsMenu(Menu menu, int instance)
  {
  }

  public void makeSearchMenu(Menu menu, int instance)
  {
    // With a main data source, search is offered only when that source has a name and the
    // work-with definition has a filter; with no main data source, search is always offered.
    if (this.mController.getMainDataSourceDefinition() != null) {
      if (this.mController.getMainDataSourceDefinition().getDataSourceName() != null) {
        if (getLayoutController().getWorkWithDefinition().hasFilter())
          menu.add(this.menuSearch);
      }
    }
    else
      menu.add(this.menuSearch);
  }

  public void makeOrdersMenu(Menu menu, int instance, int level)
  {
    DataSourceData dS = getMainDataSourceData();
    WorkWithDefinition wwDef = getLayoutController().getDataViewDefinition().getWorkWithDefinition();

    // With a work-with definition, the select item appears only while changes are active; without
    // one, it appears, relabelled through getString, only when an item is selected.
    if (wwDef != null)
    {
      if (wwDef.isChangesActive())
        menu.add(this.menuSelectItem);
    }
    else if (isItemSelected()) {
      this.menuSelectItem.setText(getString(65));
      menu.add(this.menuSelectItem);
    }

    // The next-page entry needs both a work-with definition and a main data source that reports
    // more records. Refresh is always added, and then the base class adds its own entries.
    if (wwDef != null) {
      if ((dS != null) && (dS.hasMoreRecords())) {
        menu.add(LISTMENU_NEXT_PAGE);
      }
    }
    menu.add(this.menuRefresh);

    super.makeOrdersMenu(menu, instance, level);
  }

  public void setIsMainScreen(boolean ismainScreen)
  {
    if (this.mViewScreen != null)
      this.mViewScreen.setIsMainScreen(ismainScreen);
  }

  public void saveControlsDataToInstance()
  {
    // Only a non-empty content area saves its controls through the controller; before any layout
    // is loaded mContentBounds is null and nothing is saved.
    if ((this.mContentBounds != null) && (!this.mContentBounds.isEmpty()))
      this.mContentBounds.getControls().saveControlsDataToInstance(this.mController);
  }
  /**
   * When the search screen closes with a context, the filter change triggers a refresh; a null
   * context does nothing.
   */
  class SearchCallBack
  implements IScreenClosedCallBack
  {
  public void onScreenCallback(Object ucContext)
  {
    if (ucContext != null)
      ListLayoutView.this.getLayoutController().searchFilterChanged();
  }
  }

  /**
   * Menu item bound to its view; built with string WW_SELECT_ELEMENT as its label.
   */
  static class SelectItemMenuItem extends MenuItem
  {
    final ListLayoutView view;
	
    SelectItemMenuItem(final ListLayoutView view,String rimString, int ordinal, int priority)
    {
      super(rimString, ordinal, priority);
      this.view = view;
    }
	
    public native void run();
  }

  /**
   * Menu item bound to its view; built with string REFRESH as its label.
   */
  static class RefreshMenuItem extends MenuItem
  {
    final ListLayoutView view;
	
    RefreshMenuItem(final ListLayoutView view,String rimString, int ordinal, int priority)
    {
      super(rimString, ordinal, priority);
      this.view = view;
    }
	
    public native void run();
  }

  /**
   * Menu item bound to its view; built with string WW_SEARCH_ADV as its label.
   */
  static class SearchMenuItem extends MenuItem
  {
    final ListLayoutView view;
	
    SearchMenuItem(final ListLayoutView view,String rimString, int ordinal, int priority)
    {
      super(rimString, ordinal, priority);
      this.view = view;
    }
	
    public native void run();
  }

  static class CloseLoadingRunnable
    implements Runnable
  {
    final ListLayoutView view;

    CloseLoadingRunnable(final ListLayoutView view)
    {
      this.view = view;
    }


    public native void run();
  }

  /**
   * Carries the view and the layout builder created in buildScreen into work run through
   * invokeAndWait.
   */
  static class DoLayoutRunnable
    implements Runnable
  {
    final ListLayoutView view;
    private final SingleLayoutView masterCreator;

    DoLayoutRunnable(final ListLayoutView view, SingleLayoutView masterCreator)
    {
      this.view = view;
      this.masterCreator = masterCreator;
    }
  
    public native void run();
  }

  /**
   * Carries the view and the controller into the load-end work that buildScreen waits on.
   */
  static class ViewLoadEndRunnable
    implements Runnable
  {
    final ListLayoutView view;
    private final LayoutController controller;

    ViewLoadEndRunnable(final ListLayoutView view, LayoutController controller)
    {
      this.view = view;
      this.controller = controller;
    }
  
    public native void run();
  }

  /**
   * Handed by queueFocus to the screen, which runs it against its current data source.
   */
  static class FocusRunnable
    implements Runnable
  {
    final ListLayoutView view;
  
    FocusRunnable(final ListLayoutView view)
    {
      this.view = view;
    }
  
    @Override
    public native void run();
  }
}
