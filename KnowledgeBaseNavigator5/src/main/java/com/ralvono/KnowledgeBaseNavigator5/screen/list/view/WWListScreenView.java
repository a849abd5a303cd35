/*
 * BlackBerry screen that hosts a ListLayoutView and adds a typed search filter shown in the title
 * area. Key presses edit the filter field and restart a one-second timer; when it fires, or on
 * Enter, the text goes to the controller through putFilterData and searchFilterChanged. The list
 * component owns the data hashtable that the controller and this view read. Before a load, pending
 * unsent filter edits make the user either apply them or restore the previous text.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list.view;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter.FilterDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter.SearchDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.WWBaseScreenView;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ILayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ListLayoutView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWListView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator5.utils.FilterValue;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;

import java.util.Timer;
import java.util.TimerTask;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.BasicEditField;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.Menu;

public class WWListScreenView extends WWBaseScreenView implements IWWListView {

	/**
	 * Owns the data hashtable that getData and the controller read.
	 */
	protected ListLayoutView mListComponent;
	protected GxEditText mTitle;
	/**
	 * True while typed filter text has not yet been sent to the controller; mLastFilter holds the
	 * text to restore if the edit is discarded.
	 */
	protected boolean mFilterChanged;
	protected String mLastFilter;
	protected SearchDefinition mSearchDefinition;
	protected Manager mPaginManager;
	protected Timer mFilterTimer;
	protected TimerTask mFilterTimerTask;

	public WWListScreenView() {
		initComponent();
	}

	public void initialize(ILayoutController aController, GxIntHashtable anHashTable) {
        this.mListComponent.initialize(aController, anHashTable);
		super.mController = aController;
		// An empty filter is stored so the first load runs unfiltered.
		super.mController.putFilterData(new FilterValue(""));
	}

	protected void initComponent() {
		mListComponent = createListComponent();
		mListComponent.setViewScreen(this);
		mListComponent.setThemedParent(this);
		add(mListComponent);
	}

	protected ListLayoutView createListComponent() {
		return new ListLayoutView()
        {
            // Loading proceeds only when checkFilterUpdates returns false; when the user applies
            // the pending filter, that path starts its own search instead.
            @Override
            public boolean doCanLoad() {
                return !checkFilterUpdates();
            }
        };
	}

	public GxIntHashtable getDataHashTable(){
		return this.mListComponent.getDataHashTable();
	}

	protected Object getData(int id) {
		return mListComponent.getDataHashTable().get(id);
	}

	public void updateDataLoaded() {
		// Returns early if the base screen reports a loading exception; the title is then rebuilt
		// on the event thread, waiting for it to finish.
		if(super.checkLoadingException()){
			return;
		}
        this.mListComponent.updateDataLoaded();
        this.setTransparentBackgroundColor(mBackColor, 167);
		MyApplication.getInstance().invokeAndWait(new Runnable() { public void run() { buildTitle(); }});
	}

	protected void closeLoading(){
		ModalScreenHelper.CloseLoadingScreen();
	}

	public void updateLoadingData() {
		mListComponent.updateLoadingData();
	}

	public void updateNonData() {
		// The null check builds the footer and action bar only on the first call; later calls only
		// refresh the list and the title.
		if (mFooterManager == null) {
			mFooterManager = new GxVerticalFieldManager();
			mActionBar = new GxVerticalFieldManager();
			ThemeUtils.applyApplicationTheme(mClassDefinition,
					PlatformHelper.getApplicationBarsClass(), mActionBar);
			mFooterManager.add(mActionBar);
			DataViewDefinition dvMetadata = (DataViewDefinition) getData(IWWView.WORKWITH_LIST_DEFINITION);
			mControlFactory.createFooterAds(dvMetadata, mFooterManager);
			setStatus(mFooterManager);
		
			mListComponent.setActionBarManager(mActionBar);
		}
		
		mListComponent.updateNonData();
        IDataSourceDefinition aPrincipalDSD = super.mController.getMainDataSourceDefinition();
        // The search definition comes from the main data source's filter; if it stays null,
        // keyChar leaves keys unhandled by the filter.
        if(aPrincipalDSD != null)
        {
            FilterDefinition filter = aPrincipalDSD.getFilter();
            if(filter != null)
                mSearchDefinition = filter.getSearch();
        }
        buildTitle();
	}
	
	public void close() {
		super.close();
		super.mController.onClose();
	}

	private void buildTitle() {
        // True only on the first call, so the search field and title ads are created once, while
        // the application bar is rebuilt on every call when the layout shows it.
        boolean addStuffToTitle = (mTitleContent == null);
		if(addStuffToTitle) {
			mTitleContent = new GxVerticalFieldManager(22517998136852480L);
			mTitle = mControlFactory.CreateBasicText(getString(AppStringsResource.WW_SEARCH), null, 0, GxControlFactory.STYLE_TEXT_WW_FILTER_DEF);
            mTitleContent.add(mTitle);
		}
		DataViewDefinition aViewDefinition = (DataViewDefinition)getData(IWWView.WORKWITH_LIST_DEFINITION);		
		mLayout = (LayoutDefinition)getData(IWWView.FORM_LAYOUT);
		if( mLayout.getShowApplicationBar())
		{
            MergedEntity mergedEntity = super.mController.getMergedDataEntity();
			ThemeClassDefinition appBarClass = mLayout.getApplicationBarClass();
			if (appBarClass == null) {
				// Falls back to the platform's application bar class when the layout names none.
				appBarClass = PlatformHelper.getApplicationBarsClass();
			}
			mCaptionTitle = mControlFactory.createApplicationBar(aViewDefinition, mergedEntity, appBarClass);
			setBanner(mCaptionTitle.getField());
		}

	    if(addStuffToTitle) {
		    mControlFactory.createTitleAds(aViewDefinition, mTitleContent);
		    // The title is shown up front only for an always-visible search; otherwise
		    // startSearchTimer shows it once text is typed.
		    if (mSearchDefinition != null && mSearchDefinition.isAlwaysVisible())
		    	setTitle(mTitleContent);
	    }
	}

	protected DataSourceData getMainDataSourceData() {
		return (DataSourceData) getData(IWWView.LIST_DATA);
	}

	protected void searchFilterChanged(){
		// Cancelling first keeps a pending timer from sending the same filter a second time.
		stopSearchTimer();
		mFilterChanged = false;
		super.mController.putFilterData(new FilterValue(mTitle.getText()));
		super.mController.searchFilterChanged();
	}

	protected void stopSearchTimer() {
		if (mFilterTimer != null) {
			mFilterTimer.cancel();
			mFilterTimerTask.cancel();
			// Clearing mFilterTimer matters: a runnable already posted by the timer checks it and
			// does nothing once the timer is stopped.
			mFilterTimer = null;
			mFilterTimerTask = null;
		}
	}

	protected void startSearchTimer() {
		if (mTitle.getText().length() > 0) {
        	setTitle(mTitleContent);
		}
		stopSearchTimer();
		// Apply the search filter once typing has paused for a second
		mFilterTimer = new Timer();
		mFilterTimerTask = new TimerTask(){
		    public void run() {
		    	// The timer thread posts the UI work to the event thread instead of touching
		    	// fields directly.
		    	MyApplication.getInstance().invokeLater(new Runnable(){
			    	    public void run() {
			    	    	if (mFilterTimer != null) {
			    	    		// An emptied field hides the title unless the search is always
			    	    		// visible.
			    	    		if (mTitle.getText().length() == 0 && !mSearchDefinition.isAlwaysVisible()) {
			    	    			setTitle((Field) null);
			    	    		}
			    	    		searchFilterChanged();
			    	    	}
			    	    }
		    	});
		    }
		};
		mFilterTimer.schedule(mFilterTimerTask, 1000L);
	}
	public boolean keyChar(char key, int status, int time){
		boolean returnValue = super.keyChar(key, status, time);
		// Keys feed the filter only when the base screen did not consume them and a search
		// definition exists.
		if(!returnValue && mSearchDefinition != null){
			// The text is captured before the first edit of a batch so checkFilterUpdates can
			// restore it.
			if(!mFilterChanged && mTitle != null)
				mLastFilter = ((BasicEditField)mTitle).getText();
			// Character 8 is backspace: it removes one character and restarts the timer.
			if(key == 8){
				((BasicEditField)mTitle).backspace(1);
				mFilterChanged = true;
				startSearchTimer();
				return true;
			}
			else if( key =='\n'){
				searchFilterChanged();
				return true;
			}
			else if( key > 31 && key < 126){
				((BasicEditField)mTitle).insert(key + "");
				mFilterChanged = true;
				startSearchTimer();
				return true;
			}
			else
				return false;
		}
		return returnValue;
	}

	@Override
	protected boolean navigationClick(int status, int time) {
		// Stops the timer so a pending search does not fire after the user clicks.
		stopSearchTimer();
		return super.navigationClick(status, time);
	}
	protected boolean checkFilterUpdates() {
		if(mFilterChanged){
			// Choosing the first option sends the pending filter and starts a search, returning
			// true; choosing the other restores the last filter text and returns false.
			if(Dialog.ask(getString(AppStringsResource.ASKFILTERCHANGE), new String[]{ getString(AppStringsResource.ASKFILTERCHANGEUPDATE), getString(AppStringsResource.ASKFILTERCHANGEOPEN)}, 0) == 0){
				mFilterChanged = false;
				super.mController.putFilterData(new FilterValue(mTitle.getText()));
				super.mController.searchFilterChanged();
				return true;
			}
			else{
				((BasicEditField)mTitle).setText(mLastFilter);
				mFilterChanged = false;
			}
		}
		return false;
	}

	public void makeActionsMenu(Menu aMenu, int anInstance){
		mListComponent.makeActionsMenu(aMenu, anInstance);
		// The filter is refreshed from the title value before the search menu is built.
		super.mController.putFilterData(new FilterValue(mTitle.getGx_Value()));
		mListComponent.makeSearchMenu(aMenu, anInstance);
		mListComponent.makeOrdersMenu(aMenu, anInstance, 300150);
		mListActions = mListComponent.getListActions();
	}

	public void searchUpdated(String aFilter)
	{
		if(mTitle != null)
		{
			// The filter is stored first; the event thread then writes it into the field and shows
			// the title when it is non-empty or hides it when empty.
			mLastFilter = aFilter;
			MyApplication.getInstance().invokeLater(new Runnable(){
		    	    public void run() {
		    	    	mTitle.setGx_Value(mLastFilter);
                        if (mTitle.getText().length() > 0)
                        {
                            setTitle(mTitleContent);
                        }
                        else
                        {
                            setTitle((Field)null);
                        }
		    	    }
		    	});
		}
	}
}
