/*
 * Shows a filterable list of prototype applications in one of two modes: the locally kept list
 * (CURRENT) or a catalog fetched from a server (SERVER). loadData picks the source vector into
 * mGxAppsList. loadListItems filters it by the search text into mApplicationsList. buildScreenData
 * then rebuilds the ListField over that list. In CURRENT mode a selection opens the application's
 * entry points screen. In SERVER mode a selection adds the application to the shared
 * mCurrentApplications vector, refreshes the CURRENT screen held in callback and closes. The
 * shared vector is saved whenever the screen closes.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.PrototyperResource;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator461.controls.list.GxListFieldCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator461.loaders.PrototyperLoader;
import com.ralvono.KnowledgeBaseNavigator461.main.KBNHelper;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.main.PrototyperApplication;
import com.ralvono.KnowledgeBaseNavigator461.metadata.GxApplication;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;
import com.ralvono.KnowledgeBaseNavigator461.utils.IComponentsUtil;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;

import java.util.Vector;

import net.rim.device.api.i18n.ResourceBundle;
import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.ListField;
import net.rim.device.api.ui.component.ListFieldCallback;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.VerticalFieldManager;

public final class ApplicationsListScreen extends BaseDataScreen
{
	/**
	 * The CURRENT screen that opened this SERVER screen, set by downloadFromServer; null
	 * otherwise, in which case addApplicationFromServer refreshes nothing and addUrl refreshes
	 * this screen instead.
	 */
	private ApplicationsListScreen callback;
	/**
	 * CURRENT or SERVER; it chooses the title, the data source, what a selection does and which
	 * menu items appear.
	 */
	short             		mDisplayMode;
	/**
	 * Filtered GxListFieldItem rows; loadListItems clears and refills this same Vector object,
	 * which buildScreenData hands to the list callback.
	 */
	private Vector       			mApplicationsList;
	/**
	 * Unfiltered source, set by loadData; in CURRENT mode it is the shared mCurrentApplications
	 * vector itself, so additions and removals there show up on the next rebuild.
	 */
	private Vector					mGxAppsList;
	/**
	 * Created by buildTitle during construction, so keyChar and loadListItems can use it from then
	 * on.
	 */
	private GxEditText 				mSearch;
	
	private GxListFieldCallback   	mListCallBack;
    private ListField         		mVisualList;
    
    static ResourceBundle   		msProtoRes = PrototyperApplication.getResourceBundle();
    
    private VerticalFieldManager 			seccMan;
    /**
     * Row width given to the list callback: display width less 20 pixels, e.g. 300 on a 320-pixel
     * screen.
     */
    private int 					prefW = Display.getWidth() - 20;
    

    public static final short 		CURRENT = 0;
    public static final short 		SERVER = 1;
    
    /**
     * Set by the refresh menu item and passed to DownloadCatalogList; cleared only after a load
     * that was not interrupted, so an interrupted refresh asks again next time.
     */
    boolean mUpdateServerList;
    
    public ApplicationsListScreen(short mode, Context context)
    {
    	// Only the title is built here; the list itself is created later by buildScreenData, which
    	// replaces the contents of seccMan.
    	super(16777215, context);
    	// Shared by the list callback and by the entry points screens opened from here.
    	mImageLoader = ImageLoader.getNormalInstance(context);
    	
    	mDisplayMode = mode;
    	mApplicationsList = new Vector();
    	seccMan = new VerticalFieldManager(299067162755072L);
        this.add(seccMan);
        mUpdateServerList = false;
        this.buildScreenNonData();
    }
    
    private void buildTitle()
    {
        VerticalFieldManager mTmpMan = new VerticalFieldManager();
        
    	setTitle(mTmpMan);
    	
    	mTmpMan.add(new LabelField(msProtoRes.getString(PrototyperResource.KBN_NAME)));
    	// The second title line names the mode, so the two screens can be told apart when one is
    	// stacked on the other.
    	if(mDisplayMode == CURRENT)
    		mTmpMan.add(new LabelField(msProtoRes.getString(PrototyperResource.MY_APPLICATIONS)));
    	else
    		mTmpMan.add(new LabelField(msProtoRes.getString(PrototyperResource.SERVER_APPS)));
    	
    	// The search box sits in the title rather than in the list area; typed characters reach it
    	// through this screen's keyChar.
    	mSearch = mControlFactory.CreateBasicText(getString(77), "", 0, GxControlFactory.STYLE_TEXT_WW_FILTER_DEF);
    	mTmpMan.add(mSearch);
    }
    
    
    /**
     * Printable characters typed anywhere on the screen are sent to the search box, and Enter runs
     * the filter. Backspace deletes the last character of the box, and other control or high
     * characters fall through so the caller can handle them.
     */
    public boolean keyChar(char key, int status, int time) 
    {
    	
    	if(key == '\b')
    	{
    		mSearch.backspace(1);
    		return true;
    	}
    	else if (key == '\n')
    	{
    		applyFilter();
    		return true;
    	}
    	else if(key <= '\u001f' || key >= '~')
    		return false;
    	
    	// Reached only for characters from space up to '}'; '~' and anything above, such as
    	// accented letters, return false above. Typing only changes the text, and the list is not
    	// refiltered until Enter.
    	mSearch.insert("" + key);
    	
    	return true;
    }
    
    private void applyFilter()
    {
    	// Order matters: mApplicationsList must be refilled before buildScreenData sizes the new
    	// list from it.
    	loadListItems();
    	this.buildScreenData();
    }
    
    
    /**
     * Matching is a case-insensitive substring test on Name; for example, the search "tra" keeps
     * "Travel Agency", and an empty search keeps every application. An element that throws, such
     * as one with a null Name, is skipped silently. mGxAppsList must already have been set by
     * loadData.
     */
    private void loadListItems()
    {    	
    	mApplicationsList.removeAllElements();
    	int size = mGxAppsList.size();
    	
		for(int i=0; i<size; i++)
		{
			try
			{
				GxApplication item = (GxApplication) mGxAppsList.elementAt(i);
				String s = mSearch.getText().toLowerCase();
				
				if (s.length()>0 && item.Name.toLowerCase().indexOf(s)==-1)
					continue;
				
				// The GxApplication is stored as content so the selection handlers can get it back
				// from the row.
				GxListFieldItem it = new GxListFieldItem(item.Name, item.Image, item.ImageUrl, item.Name, null);
				it.setContent(item);
				mApplicationsList.addElement(it);
			} 
			catch(Exception e)
			{	
			}
		}	
    }
    
    /**
     * contains uses Vector equality; if the application is already present, nothing changes and
     * the screen stays open, but true is still returned so the click counts as handled.
     */
    protected boolean addApplicationFromServer(GxListFieldItem selitem)
    {
    		GxApplication it = (GxApplication) selitem.getContent();
    		if(!PrototyperApplication.getInstance().mCurrentApplications.contains(it))
    		{
        		PrototyperApplication.getInstance().mCurrentApplications.addElement(it);
        		if(callback != null)
        		{
        			// Refreshes the CURRENT screen underneath so the new application appears there
        			// when this screen closes.
        			callback.loadListItems();
        			callback.buildScreenData();
        		}
        		mGxAppsList.removeElement(it);
        		mVisualList.setSize(mListCallBack.Size());
        		close();
    		}
    		
    		return true;
    }
    
    /**
     * Used by the menu items; it returns false when nothing is selected, and otherwise the action
     * depends on mDisplayMode.
     */
    protected boolean openApplication()
    {
        ListFieldCallback callback = mVisualList.getCallback();
        int selind = mVisualList.getSelectedIndex();
        
        if(selind != -1)
        {
        	GxListFieldItem it = (GxListFieldItem) callback.get(mVisualList, selind);
        	if(mDisplayMode == CURRENT)
        		return openApplication(it);
        	else
        		return addApplicationFromServer(it);
        }
    	
    	return false;
    }

    protected boolean openApplication(GxListFieldItem selitem)
    {
    	
    	GxApplication it = (GxApplication) selitem.getContent();
    	
    	
    	// The new screen gets this screen's context and image loader; startScreen runs after the
    	// transition is registered.
    	EntryPointsListScreen scr = new EntryPointsListScreen(it, mContext, mImageLoader);
    	
    	
    	MyApplication.getInstance().setTransition(this, scr, IComponentsUtil.TRASITION_LST_LST);
    	scr.startScreen();
    	
    	return true;
    }
    
    /**
     * The removal takes effect in the shared vector at once and the application's cached data is
     * cleared, but the list is written to storage only on close or through the save menu.
     */
    protected void removeFromList()
    {
        ListFieldCallback callback = mVisualList.getCallback();
        int selind = mVisualList.getSelectedIndex();
        
        if(selind != -1 )
        {
        	GxListFieldItem selitem = (GxListFieldItem) callback.get(mVisualList, selind);
        	
        	GxApplication it = (GxApplication) selitem.getContent();
        	PrototyperApplication.getInstance().mCurrentApplications.removeElement(it);
        	PrototyperLoader.clearAppCache(it);
        	
        	loadListItems();
        	this.buildScreenData();
        }
    	
    }

    protected void addNewFromUrl()
    {
    	// The form receives this screen so it can reach it; the edit variant below also passes the
    	// selected application.
    	NewApplication scr = new NewApplication(this, new VerticalFieldManager(), 196608L);
    	MyApplication.getInstance().pushScreen(scr);
    }

    /**
     * The menu offers this item only when a row is selected, so the selected index is not -1 here.
     */
    protected void updateApplicationInfo()
    {
        ListFieldCallback callback = mVisualList.getCallback();
        int selind = mVisualList.getSelectedIndex();
        GxListFieldItem selitem = (GxListFieldItem) callback.get(mVisualList, selind);
        	
        	
        GxApplication it = (GxApplication) selitem.getContent();
        NewApplication scr = new NewApplication(this, it, new VerticalFieldManager(), 196608L);
        MyApplication.getInstance().pushScreen(scr);
    }
    
    
    public void addUrl(GxApplication application, String name, String uri)
    {
    	GxApplication it = new GxApplication();
    	
    	it.Name = uri;
    	it.Uri = uri;
    	if(name != null && name.length() > 0)
    		it.Name = name;
    	if(!uri.startsWith("http"))
    		it.Uri = "http://" + uri;
    	
    	if(application != null)
    	{
    		// When editing, the old entry is removed first so the new one takes its place.
    		PrototyperApplication.getInstance().mCurrentApplications.removeElement(application);
    	}
    	
    	if(!PrototyperApplication.getInstance().mCurrentApplications.contains(it))
    	{
    		PrototyperApplication.getInstance().mCurrentApplications.addElement(it);

    		// A SERVER screen opened from a CURRENT one refreshes that screen; otherwise this
    		// screen refreshes itself.
    		if(callback != null)
    		{
    			callback.loadListItems();
    			callback.buildScreenData();
    		}
			else
			{
				loadListItems();
				this.buildScreenData();			
			}	
    	}
    	
    }
    
    
    /**
     * With a catalog URL set, a SERVER screen opens with this screen as its callback; with a null
     * or empty URL, the user is asked for a catalog URL first.
     */
    protected void downloadFromServer()
    {
    	if(PrototyperApplication.getInstance().mServerUrl != null && PrototyperApplication.getInstance().mServerUrl.length() != 0)
    	{
	    	ApplicationsListScreen scr = new ApplicationsListScreen(SERVER, mContext);
	    	scr.callback = this;
	    	
	    	MyApplication.getInstance().setTransition(this, scr, IComponentsUtil.TRASITION_LST_LST);
	    	scr.startScreen();
    	}
    	else
    	{
    		CatalogUrlScreen scr = new CatalogUrlScreen(mContext, new VerticalFieldManager(), 196608L);
	    	MyApplication.getInstance().pushScreen(scr);
    	}
    }

    
    public boolean onClose()
    {
    	// Saving here covers every close path, including the SERVER branch of the close menu item.
    	PrototyperLoader.SaveApplicationList();
        return super.onClose();
    }
    
    private MenuItem mMenuShowBanner = new  MenuItem(msProtoRes.getString(PrototyperResource.BANNER_SHOW), 0x0032, 10)
    {
        public void run()
        {
        	// The setting is stored first, then ShowBanner reads it back to update the status
        	// area.
        	PrototyperLoader.showBanner(mContext, true);
        	ShowBanner();
        }
    };

    private MenuItem mMenuHideBanner = new  MenuItem(msProtoRes.getString(PrototyperResource.BANNER_HIDE), 0x0032, 10)
    {
        public void run()
        {
        	PrototyperLoader.showBanner(mContext, false);
        	ShowBanner();
        }
    };
    
    
    /**
     * Same action as mMenuAddApp; makeMenu offers this item only in CURRENT mode and that one only
     * in SERVER mode.
     */
    private MenuItem mMenuLoadApp = new  MenuItem(msProtoRes.getString(PrototyperResource.LOAD_APP), 0x006e, 10)
    {
        public void run()
        {
            openApplication();
        }
    };

    private MenuItem mMenuUpdateItem = new  MenuItem(msProtoRes.getString(PrototyperResource.UPD_APP_INFO), 0x0070, 10)
    {
        public void run()
        {
            updateApplicationInfo();
        }
    };

    private MenuItem mMenuNewAppItem = new  MenuItem(msProtoRes.getString(PrototyperResource.ADD_NEW), 0x0073, 10)
    {
        public void run()
        {
        	addNewFromUrl();
        }
    };

    private MenuItem mMenuAddApp = new  MenuItem(msProtoRes.getString(PrototyperResource.SAVE_APP), 0x006e, 10)
    {
        public void run()
        {
            openApplication();
        }
    };

    private MenuItem mMenuDownloadItem = new  MenuItem(msProtoRes.getString(PrototyperResource.DWL_FROM_SRV), 0x0078, 10)
    {
        public void run()
        {
            downloadFromServer();
        }
    };
    
    private MenuItem mMenuUpdateCatalogUrl = new  MenuItem(msProtoRes.getString(PrototyperResource.UPD_CATALOG_INFO), 0x0079, 10)
    {
        public void run()
        {
            CatalogUrlScreen scr = new CatalogUrlScreen(mContext, new VerticalFieldManager(), 196608L);
        	MyApplication.getInstance().pushScreen(scr);
        }
    };
    

    
    private MenuItem mMenuRemoveItem = new  MenuItem(msProtoRes.getString(PrototyperResource.REMOVE_APP), 0x2788, 10)
    {
        public void run()
        {
        	removeFromList();
        }
    };

    private MenuItem mMenuRefreshSrv = new  MenuItem(msProtoRes.getString(PrototyperResource.REFRESH_SERVER_LST), 0x4BB68, 10)
    {
        public void run()
        {
        	// The flag makes the next loadData download the catalog again.
        	mUpdateServerList = true;
        	refreshData();
        }
    };


    /**
     * In CURRENT mode the list is saved and the process exits; in SERVER mode onClose saves and
     * closes just this screen.
     */
    private MenuItem mMenuCloseItem = new  MenuItem(getString(26), 900000, 10)
    {
        public void run()
        {
        	if(mDisplayMode == CURRENT)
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
    
    private MenuItem mMenuSaveList = new  MenuItem(msProtoRes.getString(PrototyperResource.SAVE_LIST), 900010, 10)
    {
        public void run()
        {
        	// A failed save opens the log screen so the user can see why.
        	if(!PrototyperLoader.SaveApplicationList())
        	{
	    		UiApplication.getUiApplication().pushScreen(new LogScreen());
        	}
        }
    };

    private MenuItem mMenuAboutItem = new  MenuItem(getString(0), 899999, 10)
    {
        public void run()
        {
            Dialog.alert(msProtoRes.getString(PrototyperResource.ABBOUT_TEXT));
        }
    };
    
    
    private MenuItem mMenuClearCache = new  MenuItem(getString(17), 699999, 10)
    {
        public void run()
        {
        	clearAllAppsCache();
        }
    };

    private MenuItem mMenuShowLog = new  MenuItem(getString(42), 899998, 10)
    {
        public void run()
        {
    		UiApplication.getUiApplication().pushScreen(new LogScreen());
        }
    };
	
	/**
	 * Items that act on a row are added only when a row is selected. The download item appears
	 * whenever mServerUrl is non-null, even if it is empty, in which case downloadFromServer opens
	 * the catalog URL screen.
	 */
	protected void makeMenu(Menu menu, int instance)
	{
		if(PrototyperLoader.banner())
			menu.add(mMenuHideBanner);
		else
			menu.add(mMenuShowBanner);
		
    	menu.add(mMenuCloseItem);
    	menu.add(mMenuSaveList);
		
		menu.add(mMenuAboutItem);
		menu.add(mMenuShowLog);

		menu.add(mMenuNewAppItem);
    	if(mDisplayMode == CURRENT)
    	{
    		menu.add(mMenuUpdateCatalogUrl);
    		menu.add(mMenuClearCache);
    		
    		if(PrototyperApplication.getInstance().mServerUrl != null)
    			menu.add(mMenuDownloadItem);

            if(mVisualList.getSelectedIndex() != -1)
            {
                menu.add(mMenuRemoveItem);
                menu.add(mMenuLoadApp);
                menu.add(mMenuUpdateItem);
            }
    	}
    	else
    	{
            if(mVisualList.getSelectedIndex() != -1)
            {
                menu.add(mMenuAddApp);
            }
            menu.add(mMenuRefreshSrv);
    	}    
	}
	
	
	public void onScreenCallback(Object obj)
	{
		
	}
	
	/**
	 * If the banner is on but CreateBanner returns null, the current status field is left
	 * unchanged.
	 */
	protected void ShowBanner()
	{
		if(PrototyperLoader.banner())
		{
			Field bmpLabel = KBNHelper.CreateBanner();
			if(bmpLabel != null)
				setStatus(bmpLabel);
		}
		else
    		setStatus(null);
	}

	protected void onDataSaveOK()
	{
	}

	protected void onDataSaveERROR()
	{
	}
	
	/**
	 * For each application, a throwaway Context points at "GxPrototyper/<Name>/" on device
	 * storage. For example, Name "Sales" clears "GxPrototyper/Sales/" and the preferences
	 * "GXPROTO_Sales". An application whose clearing throws is skipped without stopping the rest.
	 */
	protected void clearAllAppsCache()
	{
		GxApplication it;
    	int size = mGxAppsList.size();
    	
		for(int i=0; i<size; i++)
		{
			try
			{	
				it = (GxApplication) mGxAppsList.elementAt(i);
				Context context = new Context();
				
				context.ApplicationCardPath = "GxPrototyper/" + it.Name +"/";
				context.ApplicationFilesPath = "GxPrototyper/" + it.Name +"/";
	    		context.UseSDAsStorage = false;
				context.clearCacheDirectory();
				
				context.getSharedPreferences("GXPROTO_" + it.Name, 0).clearContent();
				
				PrototyperLoader.clearAppCache(it);
				
			} 
			catch(Exception e)
			{	
			}
		}
	}
	
	protected void buildLoadingError()
	{
		MyApplication.getInstance().pushScreen(new LogScreen());
	}

	
	/**
	 * The old ListField and callback are discarded each time and rebuilt over mApplicationsList.
	 */
	protected void buildScreenData()
	{    	
		seccMan.deleteAll();
		
		mVisualList = new ListField() 
        {    
			// In CURRENT mode a click opens the row and in SERVER mode it adds it; with no
			// selection, or if the handler returns false, the default ListField handling runs.
			protected boolean navigationClick(int status, int time)
	    	{
				if(getSelectedIndex() != -1)
		    	{
			    	GxListFieldItem selitem = (GxListFieldItem) getCallback().get(this, getSelectedIndex());
			        	
			    	if(mDisplayMode == CURRENT)
			    	{
			    		if(openApplication(selitem))
				    		return true;
			    	}
			    	else if(addApplicationFromServer(selitem))
			    		return true;
		    	}				

				return super.navigationClick(status, time);
	    	}

			public boolean keyChar(char key, int status, int time)
			{
				return super.keyChar(key, status, time);
			}
		};
		
		
        // The font height is passed to the callback for row layout.
        int fh = getGraphics().getFont().getHeight();
        mListCallBack = new GxListFieldCallback(mVisualList, mApplicationsList, mImageLoader, fh, prefW);
        mVisualList.setSize(mListCallBack.Size());
        
        seccMan.add(mVisualList);
    	
    	this.ShowBanner();

    	// mToLoad is a pending application. Without an EntryPoint its entry points screen opens
    	// and mToLoad is kept. With one, mToLoad is cleared before launching so a later rebuild
    	// does not launch it again.
    	GxApplication gx = PrototyperApplication.getInstance().mToLoad;
    	if(gx != null)
    	{
    		if(gx.EntryPoint == null)
    		{
    			GxListFieldItem it = new GxListFieldItem();
    			it.setContent(gx);
    			openApplication(it);
    		}
    		else
    		{
    			PrototyperApplication.getInstance().mToLoad = null;
    			PrototyperApplication.getInstance().launchApplication(gx);
    		}
    			
    	}
    	
    		
	}
	
	/**
	 * The list's scrolling is stopped before the screen goes away; mListCallBack is null if no
	 * list was ever built.
	 */
	public void close()
	{
		if(mListCallBack != null)
			mListCallBack.stopScroll();
		
		super.close();
	}


	protected void buildScreenNonData() 
	{
    	this.buildTitle();
	}


	/**
	 * Interruption is checked before and after fetching the source, since in SERVER mode the fetch
	 * downloads a catalog.
	 */
	protected void loadData(DataLoaderThread request) 
	{
		try
		{
			if (request.isInterrupted)
				return;
				
			if(mDisplayMode == CURRENT)
			{
				mGxAppsList = PrototyperApplication.getInstance().mCurrentApplications;
			}
			else
			{	
				mGxAppsList = PrototyperLoader.DownloadCatalogList(mUpdateServerList);
			}
			
			if(request.isInterrupted)
				return;
			
			mUpdateServerList = false;
			
			loadListItems();
			
			// Loader errors are reported even when a list was returned, and the filtered list is
			// still built.
			if(PrototyperLoader.errors)
				addError("Error loading");
		}
		catch(Exception e)
		{
			// Any failure, including a missing source list, is logged and turned into the same
			// error message.
			Services.Log.Error("ERROR", e.getMessage());
			addError("Error loading");
		}
	}


}
