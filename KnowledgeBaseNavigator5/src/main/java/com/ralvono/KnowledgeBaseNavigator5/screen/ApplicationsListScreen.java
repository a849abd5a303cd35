/*
 * Shows a list of prototyper applications in one of two modes: CURRENT lists the locally kept
 * applications from the shared mCurrentApplications vector, and SERVER lists a catalog obtained
 * through PrototyperLoader. loadData, which receives a DataLoaderThread, fills mGxAppsList;
 * loadListItems filters it by the search text into mApplicationsList; and buildScreenData rebuilds
 * the visible ListField from that filtered list. A SERVER screen is opened from a CURRENT one and
 * keeps it in callback, so an application added from the catalog refreshes the parent's list.
 * Typed keys go into the search field, and Enter re-applies the filter. The menu changes with the
 * mode and with whether a row is selected.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.PrototyperResource;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListFieldCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator5.loaders.PrototyperLoader;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.KBNHelper;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.main.PrototyperApplication;
import com.ralvono.KnowledgeBaseNavigator5.metadata.GxApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.utils.IComponentsUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import java.util.Vector;

import net.rim.device.api.i18n.ResourceBundle;
import net.rim.device.api.system.Characters;
import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.ListField;
import net.rim.device.api.ui.component.ListFieldCallback;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.VerticalFieldManager;

/**
 * One class serves both modes; mDisplayMode, fixed at construction, picks the title, data source,
 * click action and menu items.
 */
public final class ApplicationsListScreen extends BaseDataScreen
{
    /**
     * Unfiltered source list of GxApplication. In CURRENT mode loadData assigns the shared
     * mCurrentApplications vector itself, so adding to or removing from that vector changes this
     * list too.
     */
    private Vector mGxAppsList;
    /**
     * Filtered GxListFieldItem wrappers that the list callback draws; loadListItems clears and
     * refills it.
     */
    private Vector mApplicationsList;
    /**
     * Replaced by a new ListField on every buildScreenData call, so keep no references to an old
     * instance.
     */
    private ListField mVisualList;
    private GxListFieldCallback mListCallBack;
    private VerticalFieldManager seccMan;
    /**
     * Either CURRENT or SERVER.
     */
    short mDisplayMode;
    /**
     * Set only on SERVER screens created by downloadFromServer, where it points to the CURRENT
     * screen that opened them; null on CURRENT screens.
     */
    private ApplicationsListScreen callback;
    /**
     * Width handed to the list callback, 20 pixels less than the display; a 360-pixel-wide display
     * gives 340.
     */
    private int prefW;
    /**
     * Passed to DownloadCatalogList on the next load; the refresh menu item sets it and loadData
     * resets it.
     */
    boolean mUpdateServerList;
    private GxEditText mSearch;

    public static final short CURRENT = 0;
    public static final short SERVER = 1;
    
    public ApplicationsListScreen(short displayMode, Context context)
    {
    	super(Color.WHITE, context);

    	this.prefW = Display.getWidth() - 20;
    	
        this.mImageLoader = ImageLoader.getNormalInstance(context);
        mDisplayMode = displayMode;
        
        mApplicationsList = new Vector();
        // Holds only the list field; buildScreenData empties and refills it.
        seccMan = new VerticalFieldManager(299067162755072L);
		this.add(seccMan);
        mUpdateServerList = false;
        // Builds the title and search field here, so mSearch exists before keyChar or
        // loadListItems can read it.
        this.buildScreenNonData();		
    }
    
    /**
     * The title stacks the navigator name, a mode label and the search field.
     */
    private void buildTitle()
    {
    	VerticalFieldManager head= new VerticalFieldManager();
		setTitle(head);
    	head.add(new LabelField(msProtoRes.getString(PrototyperResource.KBN_NAME)));
    	if (mDisplayMode == CURRENT)
    		head.add(new LabelField(msProtoRes.getString(PrototyperResource.MY_APPLICATIONS)));
    	else
    		head.add(new LabelField(msProtoRes.getString(PrototyperResource.SERVER_APPS)));
    	
    	// The search field starts empty, so the first filter pass keeps every application.
    	mSearch = mControlFactory.CreateBasicText(getString(AppStringsResource.WW_SEARCH),"",0,GxControlFactory.STYLE_TEXT_WW_FILTER_DEF);
    	head.add(mSearch);
    }
    
    /**
     * Keys are routed to the search field even while the list has focus. Typing only edits the
     * text; the list is filtered again only on Enter. Returning true consumes the key, and false
     * lets other keys reach the default handling.
     */
    public boolean keyChar(char key, int status, int time)
    {
        // Backspace deletes the last character of the search field.
        if (key == Characters.BACKSPACE)
        {
            mSearch.backspace(1);
            return true;
        }
        if (key == Characters.ENTER)
        {
        	applyFilter();
        	return true;
        }
        // Printable characters are typed into the search field
        if (key> 31 && key < 126)
        {
        	mSearch.insert(key + "");
            return true;
        }
        return false;
    }
    
    static ResourceBundle msProtoRes = PrototyperApplication.getResourceBundle();

    /**
     * Re-filters the already loaded mGxAppsList without fetching anything again.
     */
    private void applyFilter()
    {
    	loadListItems();
		buildScreenData();
    }

    /**
     * Needs mGxAppsList set by loadData. The match is a case-insensitive substring test: a search
     * for "Cat" keeps "Catalog" and "MyCats" but drops "Dog". An empty search keeps everything. An
     * element that throws, for example through a failed cast, is skipped silently and the loop
     * continues.
     */
    private void loadListItems()
    {
    	mApplicationsList.removeAllElements();
        int c = mGxAppsList.size();
        for(int i = 0; i<c; i++)
        {
            try
            {
                GxApplication app = (GxApplication)mGxAppsList.elementAt(i);
                String name = mSearch.getText().toLowerCase();
                if ((name.length() > 0) && (app.Name.toLowerCase().indexOf(name)==-1))
                	continue;

                GxListFieldItem li = new GxListFieldItem(app.Name, app.Image, app.ImageUrl, app.Name, null);
                // Keeps the GxApplication as the item's content so the click and menu handlers can
                // get it back.
                li.setContent(app);
                mApplicationsList.addElement(li);
            }
            catch (Exception ex)
            {

            }
        }
    }


	/**
	 * Used in SERVER mode. If an equal application (by Vector.contains) is already in the shared
	 * list, it returns true and the screen stays open. Otherwise it adds the application,
	 * refreshes the parent CURRENT screen through callback, drops the item from this catalog and
	 * closes this screen.
	 */
	protected boolean addApplicationFromServer(GxListFieldItem li)
	{
		GxApplication app = (GxApplication)li.getContent();
		if (((Vector)(PrototyperApplication.getInstance().mCurrentApplications)).contains(app))
			return true;
		
		
		PrototyperApplication.getInstance().mCurrentApplications.addElement(app);
		if (callback!=null)
		{
			callback.loadListItems();
			callback.buildScreenData();
		}
		
		mGxAppsList.removeElement(app);
		mVisualList.setSize(mListCallBack.Size());
		
		// Closing returns the user to the CURRENT screen, which has already been refreshed.
		this.close();
		
		
		return true;
	}
	
	/**
	 * Menu path for the selected row, dispatched by mode in the same way as navigationClick;
	 * returns false when no row is selected.
	 */
	protected boolean openApplication()
	{
		ListFieldCallback cl = mVisualList.getCallback();
    	int index = mVisualList.getSelectedIndex();
    	if (index!=-1)
    	{
    		GxListFieldItem li = (GxListFieldItem)cl.get(mVisualList, index);
    		if (mDisplayMode == CURRENT)
    			return openApplication(li);
    		else
    			return addApplicationFromServer(li);
    	}
    	return false;
	}
    /**
     * Opens the entry-point list for the application and always reports the action as handled.
     */
    protected boolean openApplication(GxListFieldItem li)
    {
        GxApplication app = (GxApplication)li.getContent();
        EntryPointsListScreen screen = new EntryPointsListScreen(app, mContext, mImageLoader);
  	    MyApplication.getInstance().setTransition(this, screen, IComponentsUtil.TRASITION_LST_LST);

    	screen.startScreen();
    	return true;
    }

    /**
     * Removes the selected application from the shared vector and clears its loader cache, then
     * re-filters and rebuilds. In CURRENT mode mGxAppsList is that same vector, so the row
     * disappears. With no selection nothing happens.
     */
    protected void removeFromList()
    {
    	ListFieldCallback cl = mVisualList.getCallback();
    	int index = mVisualList.getSelectedIndex();
    	if (index!=-1)
    	{
    		GxListFieldItem li = (GxListFieldItem)cl.get(mVisualList, index);
    		GxApplication app = (GxApplication)li.getContent();
    		((Vector)PrototyperApplication.getInstance().mCurrentApplications).removeElement(app);

    		PrototyperLoader.clearAppCache(app);

    		loadListItems();
    		buildScreenData();
    	} 
    }
    
    /**
     * Opens an empty NewApplication form owned by this screen.
     */
    protected void addNewFromUrl()
    {
    	NewApplication screen = new NewApplication(this, new VerticalFieldManager(), 196608L);
    	MyApplication.getInstance().pushScreen(screen);
    }

    /**
     * Opens the NewApplication form for the selected application; the menu offers this only while
     * a row is selected.
     */
    protected void updateApplicationInfo() {

    	ListFieldCallback cl = mVisualList.getCallback();
    	int index = mVisualList.getSelectedIndex();
    	GxApplication app = (GxApplication)((GxListFieldItem)cl.get(mVisualList, index)).getContent();

    	NewApplication newAppScreen = new NewApplication(this,app,new VerticalFieldManager(), 196608L);
    	MyApplication.getInstance().pushScreen(newAppScreen);
    	
    }
    
    
    public void addUrl(GxApplication appToModify, String name, String url)
    {
    	GxApplication newApp = new GxApplication();
    	
    	newApp.Name = url;
    	newApp.Uri = url;
    	
    	if ((name != null) && (name.length() > 0))
    		newApp.Name = name;

    	if (!url.startsWith("http"))
    		newApp.Uri = "http://"+url;

    	if (appToModify != null) {
    		((Vector)PrototyperApplication.getInstance().mCurrentApplications).removeElement(appToModify);
    	}

    	if (((Vector)PrototyperApplication.getInstance().mCurrentApplications).contains(newApp))
    		return;
    	
    	PrototyperApplication.getInstance().mCurrentApplications.addElement(newApp);
    	
    	// A SERVER screen refreshes its parent CURRENT screen; a CURRENT screen refreshes itself.
    	if (callback != null)
    	{
    		callback.loadListItems();
    		callback.buildScreenData();
    	}
    	else
    	{
    	    loadListItems();
    	    buildScreenData();
    	}    	
    }
    

    /**
     * With no catalog URL (null or empty) it asks for one through CatalogUrlScreen; otherwise it
     * opens a SERVER screen linked back to this one through callback.
     */
    protected void downloadFromServer()
    {
    	if ((PrototyperApplication.getInstance().mServerUrl == null) || (PrototyperApplication.getInstance().mServerUrl.length() == 0))
    	{
    	    CatalogUrlScreen screen = new CatalogUrlScreen(mContext, new VerticalFieldManager(), 196608L);
    	    MyApplication.getInstance().pushScreen(screen);
    	}
    	else
    	{
    	    ApplicationsListScreen screen = new ApplicationsListScreen(ApplicationsListScreen.SERVER, mContext);
    	    screen.callback = this;
    	    MyApplication.getInstance().setTransition(this, screen, IComponentsUtil.TRASITION_LST_LST);
    	    screen.startScreen();
    	}
    }

    /**
     * The application list is saved on every close, in either mode.
     */
    public boolean onClose()
    {
    	PrototyperLoader.SaveApplicationList();

    	return super.onClose();
    }

    /**
     * Both banner items store the setting first, then ShowBanner reads it back to update the
     * status area.
     */
    private MenuItem mMenuShowBanner = new MenuItem(msProtoRes.getString(PrototyperResource.BANNER_SHOW), 50 , 10)
    {
        public void run()
        {
	    	PrototyperLoader.showBanner(mContext, true);

        	ShowBanner();
        }
    };

    private MenuItem mMenuHideBanner = new MenuItem(msProtoRes.getString(PrototyperResource.BANNER_HIDE), 50 , 10)
    {
        public void run()
        {
	    	PrototyperLoader.showBanner(mContext, false);
        	ShowBanner();
        }
    };

    /**
     * This item and mMenuAddApp both call openApplication(), which adds or opens depending on the
     * mode; only their labels differ.
     */
    private MenuItem mMenuLoadApp = new MenuItem(msProtoRes.getString(PrototyperResource.LOAD_APP), 110 , 10)
    {
        public void run()
        {
        	openApplication();
        }
    };

    private MenuItem mMenuUpdateItem = new MenuItem(msProtoRes.getString(PrototyperResource.UPD_APP_INFO), 112 , 10)
    {
        public void run()
        {
        	updateApplicationInfo();
        }
    };

    private MenuItem mMenuNewAppItem = new MenuItem(msProtoRes.getString(PrototyperResource.ADD_NEW), 115 , 10)
    {
        public void run()
        {
        	addNewFromUrl();
        }
    };
    
    private MenuItem mMenuAddApp = new MenuItem(msProtoRes.getString(PrototyperResource.SAVE_APP), 110 , 10)
    {
        public void run()
        {
        	openApplication();
        }
    };


    private MenuItem mMenuDownloadItem = new MenuItem(msProtoRes.getString(PrototyperResource.DWL_FROM_SRV), 120 , 10)
    {
        public void run()
        {
        	downloadFromServer();
        }
    };

    private MenuItem mMenuUpdateCatalogUrl = new MenuItem(msProtoRes.getString(PrototyperResource.UPD_CATALOG_INFO), 121 , 10)
    {
        public void run()
        {
    	    CatalogUrlScreen screen = new CatalogUrlScreen(mContext, new VerticalFieldManager(), 196608L);
    	    MyApplication.getInstance().pushScreen(screen);
        }
    };

    private MenuItem mMenuRemoveItem = new MenuItem(msProtoRes.getString(PrototyperResource.REMOVE_APP), 10120 , 10)
    {
        public void run()
        {
        	removeFromList();
        }
    };
    
    /**
     * Sets the flag before refreshData so that the reload through loadData passes true to
     * DownloadCatalogList.
     */
    private MenuItem mMenuRefreshSrv = new MenuItem(msProtoRes.getString(PrototyperResource.REFRESH_SERVER_LST), 310120 , 10)
    {
        public void run()
        {
        	mUpdateServerList = true;
        	refreshData();
        }
    };

    
    /**
     * In CURRENT mode it saves and ends the whole process; on a SERVER screen onClose saves and
     * closes only this screen.
     */
    private MenuItem mMenuCloseItem = new MenuItem(getString(AppStringsResource.EXIT), 0xDBBA0 , 10)
    {
        public void run()
        {
        	if (mDisplayMode == CURRENT)
        	{
        		PrototyperLoader.SaveApplicationList();
        		System.exit(0);
        	}
        	else
        	{
        		onClose();
        	}
        }
    };

    /**
     * A failed save is reported by showing the log screen.
     */
    private MenuItem mMenuSaveList = new MenuItem(msProtoRes.getString(PrototyperResource.SAVE_LIST), 0xDBBAA , 10)
    {
        public void run()
        {
        	if (!PrototyperLoader.SaveApplicationList())
        		UiApplication.getUiApplication().pushScreen(new LogScreen());
        }
    };

    private MenuItem mMenuAboutItem = new MenuItem(getString(AppStringsResource.ABOUT), 0xDBB9F , 10)
    {
        public void run()
        {
        	Dialog.alert(msProtoRes.getString(PrototyperResource.ABBOUT_TEXT));
        }
    };    

    private MenuItem mMenuClearCache = new MenuItem(getString(AppStringsResource.CLEARCACHE), 0xAA79F , 10)
    {
        public void run()
        {
        	clearAllAppsCache();
        }
    };    
    
    
    private MenuItem mMenuShowLog = new MenuItem(getString(AppStringsResource.SHOWLOG), 0xDBB9E , 10)
    {
        public void run()
        {
        	UiApplication.getUiApplication().pushScreen(new LogScreen());
        }
    };    

    private MenuItem mKBNSettingsItem = new MenuItem(getString(AppStringsResource.SETTINGS), 0xAA79C , 10)
    {
        public void run()
        {
    	    SettingsScreen screen = new SettingsScreen();
        	MyApplication.getInstance().pushScreen(screen);
        }
    };    
    
    
    
    /**
     * Settings, banner, exit, save, about, log and add-new items always appear. CURRENT adds the
     * catalog and cache items, plus download when mServerUrl is non-null; an empty URL still shows
     * download, which then prompts for one. Remove, load and update appear only while a row is
     * selected. SERVER adds the add item for a selection, plus refresh.
     */
    protected void makeMenu(Menu menu, int instance)
    {
    	menu.add(mKBNSettingsItem);

    	if (PrototyperLoader.banner())
    	    menu.add(mMenuHideBanner);
    	else
    	    menu.add(mMenuShowBanner);
    	menu.add(mMenuCloseItem);

    	menu.add(mMenuSaveList);
    	menu.add(mMenuAboutItem);
    	menu.add(mMenuShowLog);
		
    	menu.add(mMenuNewAppItem);
    	if (mDisplayMode == CURRENT)
    	{
        	menu.add(mMenuUpdateCatalogUrl);
        	menu.add(mMenuClearCache);

        	if (PrototyperApplication.getInstance().mServerUrl != null)
        		menu.add(mMenuDownloadItem);
    		if (mVisualList.getSelectedIndex() != -1)
    		{
    			menu.add(mMenuRemoveItem);
    			menu.add(mMenuLoadApp);
    			menu.add(mMenuUpdateItem);
    		}

    	}
    	else
    	{
    		if (mVisualList.getSelectedIndex() != -1)
    			menu.add(mMenuAddApp);
    		menu.add(mMenuRefreshSrv);
    	}
    }
    
    /**
     * With the banner enabled, the status area shows KBNHelper's banner, and a null banner leaves
     * the status as it was. With the banner disabled, the status is cleared.
     */
    protected void ShowBanner()
    {
		if (PrototyperLoader.banner())
		{
			Field  fld = KBNHelper.CreateBanner();
			if (fld != null)
				setStatus(fld);
		}
		else
		setStatus(null);

    }

    /**
     * For each listed application it clears the cache folder under "GxPrototyper/<Name>/" in
     * device storage, the preferences named "GXPROTO_<Name>" and the loader cache. An application
     * named "Sales" uses "GxPrototyper/Sales/" and "GXPROTO_Sales". A failure on one application
     * skips it, and the loop goes on.
     */
    protected void clearAllAppsCache()
    {
    	for(int i = 0; i< mGxAppsList.size(); i++)
    	{
    		try
    		{
    			GxApplication app = (GxApplication)mGxAppsList.elementAt(i);
    			Context appContext = new Context();
    			appContext.setApplicationFolder("GxPrototyper/" + app.Name +"/");
    			appContext.UseSDAsStorage = false;
    		    appContext.clearCacheDirectory();
    		    appContext.getSharedPreferences("GXPROTO_" + app.Name, 0).clearContent();
    		    PrototyperLoader.clearAppCache(app);
    		}
    		catch (Exception ex){}
    	}
    }

        
    /**
     * Screen callbacks and save results trigger no action here.
     */
    public void onScreenCallback(Object parameter) { }

    protected void onDataSaveOK() { }

    protected void onDataSaveERROR() { }

    /**
     * A loading error is surfaced by showing the log screen.
     */
    protected void buildLoadingError()
    {
    	MyApplication.getInstance().pushScreen(new LogScreen());
    }

    /**
     * Rebuilds from scratch each time: it empties the container, creates a new ListField with
     * mode-dependent click handling, sizes it from the filtered items, restores the banner and
     * then handles any pending mToLoad application.
     */
    protected void buildScreenData()
    {
    	seccMan.deleteAll();

    	mVisualList = new ListField()
    	{
    		protected boolean navigationClick(int status, int time) 
    		{
    			// A click with no selection, or one the handlers decline, falls back to the
    			// default ListField behaviour.
    			if (this.getSelectedIndex() != -1)
    			{
    				ListFieldCallback cl = this.getCallback();
    				GxListFieldItem li = (GxListFieldItem)cl.get(this, this.getSelectedIndex());
    				if (mDisplayMode == CURRENT)
    				{
    					if (openApplication(li))
    						return true;
    				}
    				else
    				{
    					if (addApplicationFromServer(li))
    						return true;
    				}
    			}
    			return super.navigationClick(status, time); 
    		}

    		public boolean keyChar(char key, int status, int time)
    		{
				return super.keyChar(key, status, time);
    		}
    		
    	};


    	// Row height comes from the current font height.
    	Font f = getGraphics().getFont();

    	int height = f.getHeight();
    	mListCallBack = new GxListFieldCallback(mVisualList, mApplicationsList,  mImageLoader, height, prefW);
    	mVisualList.setSize(mListCallBack.Size());
    	seccMan.add(mVisualList);
    	
    	ShowBanner();

    	// A pending application without an EntryPoint opens its entry-point list. One with an
    	// EntryPoint is cleared before launching, so a later rebuild does not launch it again.
    	GxApplication toLoad = PrototyperApplication.getInstance().mToLoad;

		if (toLoad != null)
		{
			if (toLoad.EntryPoint == null)
			{
		    	GxListFieldItem gxLi = new GxListFieldItem();
		    	gxLi.setContent(toLoad);
	
		    	openApplication(gxLi);
			}
			else
			{
				PrototyperApplication.getInstance().mToLoad = null;
				PrototyperApplication.getInstance().launchApplication(toLoad);
			}
		}

    }

    /**
     * Stops the callback's scrolling before the screen closes; the callback is null if the data
     * was never built.
     */
    public void close()
    {
    	if (mListCallBack!=null)
    		mListCallBack.stopScroll();
    	
    	super.close();
    }
    
    protected void buildScreenNonData()
    {
    	buildTitle();
    }

	/**
	 * Interruption is checked before and after fetching the source list, so a cancelled load
	 * leaves the visible lists untouched. Exceptions are logged rather than thrown.
	 */
	protected void loadData(DataLoaderThread loaderThread)
    {
    	try
    	{
    		if (loaderThread.isInterrupted)
    			return;

    		if (mDisplayMode == CURRENT)
    			mGxAppsList = PrototyperApplication.getInstance().mCurrentApplications;
    		else
    			mGxAppsList = PrototyperLoader.DownloadCatalogList(mUpdateServerList);

    		if (loaderThread.isInterrupted)
    			return;

    		// Reset after a successful fetch, so only the load that follows a refresh command
    		// passes true.
    		mUpdateServerList = false;
    		loadListItems();

    		// Loader errors are logged, while any items loaded so far stay in the list.
    		if (PrototyperLoader.errors)
    		    Services.Log.Error("ERROR loading apps");
    	}
    	catch(Exception ex)
        {
        	Services.Log.Error("ERROR", ex.getMessage());
        }
    }

}
