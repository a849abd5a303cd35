/*
 * Shows one record's detail layout on a BlackBerry screen, driven by a keyed view-data table it
 * shares with its controller, and sends user actions back to that controller. The controller calls
 * initialize, then updateNonData to build the title banner and the one-time footer. After that,
 * updateDataLoaded rebuilds the title, clears the content and starts a background thread that
 * resolves the layout's data source and runs buildScreen. buildScreen places the layout between
 * two focusable null fields and queues the action bar, background and focus work with invokeLater.
 * Every action, whether from the action bar or the menu, first records the entity of the focused
 * list item in the view data.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.detail.mvc;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator461.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator461.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeApplicationClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.DynamicProperties;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.SingleLayoutView;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.ViewHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWListView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.MergedEntity;

import java.util.Vector;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class WWDetailScreenView extends BaseSimpleScreen implements IWWDetailView
{
	/**
	 * Most methods read or write this table, so it must be set through initialize or
	 * setDataHashTable before updateNonData runs.
	 */
	protected GxIntHashtable mViewData;
	protected IWWDetailController mController;
	protected ActionInvoker mActionInvoker;
	protected LayoutDefinition mLayout;
	protected GxVerticalFieldManager mTitleBar;
	protected VerticalFieldManager mTitleContent;
	protected Manager mFooterManager;
	protected Manager mActionBar;
	protected Manager mPaginManager;

	protected short mMode;
	protected boolean mIsLinkTab;
	protected boolean mHideTabs,mTabHasImages;
	/**
	 * These two fields bracket the layout content, and setFocusField falls back to the first one.
	 */
	private IGxThemeField mFirstNullField, mLastNullField;

	public WWDetailScreenView()
	{
		super(Color.WHITE);
		// The 0xA7 alpha leaves the background partly transparent while loading; buildScreen later
		// sets it to 255, which is opaque.
		setTransparentBackgroundColor(Color.WHITE, 0xA7);
		mActionInvoker = new ActionInvoker() {
			@Override
			public boolean onAction(ActionDefinition action) {
				WWDetailScreenView.this.setSelectedItem();
				WWDetailScreenView.this.hideKeyboard();
				return mController.invokeAction(action);
			}
		};

		ThemeUtils.applyApplicationTheme(this);
	}

	protected void setSelectedItem() {
		// Any exception here, such as a failed cast of the item content, leaves the stored
		// selection unchanged.
		try
		{
			Entity selectedItem = getSelectedEntity();
			mViewData.put(IWWListView.SELECTED_INSTANCE, selectedItem);
		}
		catch (Exception e)
		{}
	}

	private Entity getSelectedEntity() {
		Entity retVal = null;
		Field focusField = getLeafFieldWithFocus();
		GxListFieldItem item = null;
		GxTableLayoutManager child = null;

		// Walk up from the focused field until a table layout manager is found.
		while (focusField != null) {
			try {
				// A failed cast throws, and the catch moves one manager up, so the loop ends on
				// the first table manager found or when the root's manager is null.
				child = (GxTableLayoutManager)focusField;
				focusField = null;
			} catch (Exception e) {
				focusField = focusField.getManager();
			}
		}

		// The result is null when no ancestor is a table manager or that manager has no content.
		if (child != null) {
			item = (GxListFieldItem) child.getGxContent();
			if (item != null) {
				retVal = (Entity) item.getContent();
			}
		}

		return retVal;
	}

	public void setDataHashTable(GxIntHashtable viewData)
	{
		mViewData = viewData;
	}

	public GxIntHashtable getDataHashTable()
	{
		return mViewData;
	}

	public Screen getViewScreen()
	{
		return this;
	}

	public void initialize(IWWDetailController controller, GxIntHashtable viewData) {
		mController = controller;
		mViewData = viewData;
	}

	public void updateNonData() {
		// Each call creates a new banner, which replaces the previous one.
		mTitleBar = new GxVerticalFieldManager();
		setBanner(mTitleBar);
		buildTitle();
		buildFooter();
	}

	protected void buildTitle() {
		// Clearing first lets buildTitle run again from updateDataLoaded without duplicating title
		// fields.
		mTitleBar.deleteAll();
		DataViewDefinition dataView = (DataViewDefinition) mViewData.get(IWWView.WORKWITH_DETAIL_DEFINITION);
		loadLayout();
		if (mLayout.getShowApplicationBar()) {
			MergedEntity entity = mController.getMergedDataEntity();
			IGxEdit field = null;
			String bmp = null;

			ThemeClassDefinition classDefinition = mLayout.getApplicationBarClass();
			if (classDefinition == null)
				classDefinition = PlatformHelper.getApplicationBarsClass();
			field = mControlFactory.CreateDetailTitle(dataView.getCaption(), entity, classDefinition);

			// bmp is assigned inside the condition, and an image title is built only when the
			// title image has a value.
			if (!Services.Strings.hasValue(bmp = dataView.getTitleImage())) {
				mTitleBar.add(field.getField());
			} else {
				TableLayoutManager tlManager;
				tlManager = mControlFactory.createTitleImage(field.getField(), bmp, "");
				mTitleBar.add(tlManager);
			}
		}

		// Ads are added even when the application bar is hidden.
		mControlFactory.createTitleAds(dataView, mTitleBar);
	}

	protected void buildFooter()
	{
		// The footer is built only once.
		if (mFooterManager == null)
		{
			mFooterManager = new GxVerticalFieldManager();
			mActionBar = new GxVerticalFieldManager();

			// The action bar stays empty here and is filled later by buildScreen.
			ThemeUtils.applyApplicationTheme(mClassDefinition, PlatformHelper.getApplicationBarsClass(), mActionBar);
			mFooterManager.add(mActionBar);

			DataViewDefinition dataView = (DataViewDefinition) mViewData.get(IWWView.WORKWITH_DETAIL_DEFINITION);
			mControlFactory.createFooterAds(dataView, mFooterManager);

			setStatus(mFooterManager);
		}
	}

	protected boolean navigateNextItem() {
		// navigateNextItem returns true and navigatePreviousItem returns false, whatever the
		// controller does.
		mController.navigateNextElement();
		return true;
	}
	protected boolean navigatePreviousItem() {
		mController.navigatePreviousElement();
		return false;
	}

	public void updateLoadingData() {
		Thread loadThread = (Thread) mViewData.get(IWWView.LIST_LOADING_THREAD);//load data thread
		// The loading screen is tied to the loading thread stored in the view data, so stopping
		// the screen can target that thread.
		ModalScreenHelper.PushLoadingScreenAfter(300);
		ModalScreenHelper.SetLoadingScreenStop(loadThread);
	}

	protected void closeLoading() {
		ModalScreenHelper.CloseLoadingScreen();
		ModalScreenHelper.CloseSavingScreen();
	}

	@Override
	public boolean onSavePrompt()
	{
		// Clearing the dirty flag and returning true lets the screen close without a save
		// question.
		setDirty(false);
		return true;
	}

	@Override
	public void close()
	{
		super.close();
		// The controller is notified only after the base close has finished.
		mController.onClose();
	}

	@Override
	public boolean onClose()
	{
		// The controller can veto the close, in which case the screen stays open.
		if (mController.canClose())
			return super.onClose();
		else
			return false;
	}

	public void updateDataLoaded()
	{
		closeLoading();
		// When errors are reported, the screen is left as it is and no rebuild starts.
		if (ViewHelper.checkErrors(mViewData, mController))
			return;

		buildTitle();
		deleteAll();
		// mActionBar exists only once buildFooter has run, so updateNonData must come before this
		// call.
		mActionBar.deleteAll();
		LoadInBackGround();
	}

	final void loadLayout() {
		// Only the first FORM_LAYOUT read is cached, and nothing in this class resets mLayout.
		if (mLayout == null) {
			mLayout = (LayoutDefinition) mViewData.get(IWWView.FORM_LAYOUT);
		}
	}
	private void LoadInBackGround() {

		Thread loadThread = new Thread() {
			@Override
			public void run() {
				try
				{
					LayoutController data = (LayoutController) mViewData.get(GxIntHashtable.CONTROLLER);
					loadLayout();

					IDataSourceDefinition source = mLayout.getDataSource();
					if (source != null) {
						DataSourceData sData = data.getDataSourceData(source);
						// Only a single-entity data source is stored under ENTITY; collection
						// sources are resolved but not stored here.
						if (!source.isCollection()) {
							mViewData.put(GxUserControlBuilder.ENTITY, sData.getData());
						}
					}
				}
				catch (Exception e) {
					// After a failure the screen is still built, using whatever is already in the
					// view data.
					Services.Log.Error("Error loading layout data.");
				}
				buildScreen();

			}
		};
		// The loading screen is pushed and bound to the thread before the thread starts.
		ModalScreenHelper.PushLoadingScreen();
		ModalScreenHelper.SetLoadingScreenStop(loadThread);
		loadThread.start();

	}

	final void buildScreen() {
		loadLayout();
		final LayoutController data = (LayoutController) mViewData.get(GxIntHashtable.CONTROLLER);
		Vector targetsVector = (Vector)mViewData.get(GxUserControlBuilder.ATTRIBUTES_LIST);
		if (targetsVector != null) {
			// The list is emptied in place, so setFocusField does not see controls left from an
			// earlier build.
			targetsVector.removeAllElements();
		}
		// The invoker, layout and list action are published in the view data before
		// SingleLayoutView is created from that table.
		mViewData.put(GxUserControlBuilder.ACTION_CONTROLLER, mActionInvoker);
		mViewData.put(IWWView.FORM_LAYOUT, mLayout);

		data.clearActions();
		// The controller's actions are replaced by the layout's action-bar actions, which
		// makeActionsMenu and the action bar later read.
		data.addActions(mLayout.getActionBarActions());
		mViewData.put(GxUserControlBuilder.ACTION_LIST_SELECT, data.getListAction());


		LayoutHelper.setTableInitialSize(mContainer, mLayout.getTable());

		// setFocusField uses this flag, read after the build, to choose between a dynamic focus
		// field and searching the attribute list.
		DynamicProperties.sSetFocus = false;

		final SingleLayoutView masterCreator = new SingleLayoutView(mViewData);
		masterCreator.mIsListControl = false;


		mFirstNullField = new GxNullField(Field.FOCUSABLE);
		mLastNullField = new GxNullField(Field.FOCUSABLE);
		// invokeAndWait blocks the loading thread until the fields are added, so doLayout runs on
		// a manager that is already attached.
		ActionRunner.invokeAndWait(new Runnable() {
			public void run() {
				add(mFirstNullField.getField());
				add(masterCreator.getManager());
				add(mLastNullField.getField());
			}
		});
		masterCreator.doLayout();

		// Build action bar last and then update main screen
		MyApplication.getInstance().invokeLater(new Runnable() {
			@Override
			public void run() {
				// The action bar background follows the screen's class when one is set, and
				// otherwise the application class if that exists.
				mActionBar.deleteAll();
				mActionBar.add(ActionsHelper.buildScreenActions(data.getActions(), mActionInvoker));
				if (mClassDefinition == null) {
					ThemeApplicationClassDefinition definition = PlatformHelper.getApplicationClass();
					if (definition != null) {
						ThemeUtils.setBackgroundColor(definition, mActionBar);
					}
				} else {
					ThemeUtils.setBackgroundColor(mClassDefinition, mActionBar);
				}

				// Focus is set only after the action bar is rebuilt, and the loading screen closes
				// last.
				setFocusField();
				setTransparentBackgroundColor(Color.WHITE, 255);
				closeLoading();

			}
		});
		// This runs on the calling thread right after the runnable is queued, so it can run before
		// the action bar is built.
		ViewHelper.checkErrors(mViewData, mController);
	}
	protected DataSourceData getMainDataSourceData() {
		return (DataSourceData) mViewData.get(IWWView.LIST_DATA);
	}

	@Override
	public WWDetailScreenView getView() {
		return this;
	}

	// Focuses the requested control, else the first focusable one, else the leading null field.

	protected void setFocusField() {
		// When sSetFocus is true but no dynamic field is set, neither branch runs and focus is
		// left unchanged.
		if ( DynamicProperties.sSetFocus && DynamicProperties.sDynamicFocusField != null) {
			try
			{
				DynamicProperties.sDynamicFocusField.setFocus();
			}
			catch (Exception e)
			{
				Services.Log.Error("Error setting focus", e);
			}
		} else if (!DynamicProperties.sSetFocus) {
			Vector controls = (Vector)mViewData.get(GxUserControlBuilder.ATTRIBUTES_LIST);
			// With no registered controls the method returns, so even the null field does not get
			// focus.
			if( controls == null || controls.size() <=0 )
				return;
			IGxEdit focusControl = null, current = null;
			String gxFocusField = (String)mViewData.get(GxUserControlBuilder.FOCUSED_FIELD);
			// For example, a FOCUSED_FIELD of "Name" matches a control whose id is "NAME", because
			// the comparison ignores case and skips controls with a null id.
			if (Services.Strings.hasValue(gxFocusField)) {
				for(int iControl =0; iControl < controls.size(); iControl++) {
					current = (IGxEdit) controls.elementAt(iControl);
					if (current.getGxId() != null && current.getGxId().equalsIgnoreCase(gxFocusField)) {
						focusControl = current;
						break;
					}
				}
			}
			if (focusControl == null) {
				// This runs only without a named match, and it picks the first control whose field
				// can take focus, in list order.
				for(int iControl =0; iControl < controls.size(); iControl++) {
					current = (IGxEdit) controls.elementAt(iControl);
					if (current.getField().isFocusable()) {
						focusControl = current;
						break;
					}
				}
			}

			if (focusControl == null) {
				// The leading null field is focusable, so focus still lands on the screen when no
				// control qualifies.
				focusControl = mFirstNullField;
			}
			try
			{
				focusControl.getField().setFocus();
			}
			catch (Exception e)
			{
				Services.Log.Error("Error setting focus", e);
			}
		}
	}

	@Override
	protected void makeMenu(Menu menu, int instance)
	{
		// A failure in either step is ignored, so the menu still opens with the items added before
		// the failure.
		try
		{
			super.makeMenu(menu, instance);
			makeActionsMenu(menu, instance);
		}
		catch (Exception e)
		{
			// Ignore.
		}
	}

	public void makeActionsMenu(Menu menu, int instance) {

		try
		{
			// The actions are those that buildScreen loaded from the layout, and a missing
			// controller throws here and adds no action items.
			ExtendedVector actions = ((LayoutController) mViewData.get(GxIntHashtable.CONTROLLER)).getActions();

			// Three calls with different number pairs add the same action list to the menu, and an
			// exception in one call skips the calls after it.
			ActionsHelper.MakeActionsMenu(actions, mActionInvoker, menu, 440150, 3);
			ActionsHelper.MakeActionsMenu(actions, mActionInvoker, menu, 440250, 2);
			ActionsHelper.MakeActionsMenu(actions, mActionInvoker, menu, 440350, 1);
		}
		catch (Exception e)
		{
            // Silently ignore.
		}
	}
}
