/*
 * Shows the entry points of one application as a list and launches the one the user picks. Each
 * refresh pushes a loading screen and starts a DataLoaderThread. That thread reloads the entry
 * points, rebuilds mListFieldItems, and queues a DataDisplayer on the event thread. The displayer
 * closes the loading screen and either builds the list or offers the log. mPush decides whether
 * the screen pushes itself after the build, and mUpdateEntryPoints asks the loader for a reload
 * that is cleared after a successful load.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.PrototyperResource;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.services.UriBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListFieldCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator5.loaders.PrototyperLoader;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.KBNHelper;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.main.PrototyperApplication;
import com.ralvono.KnowledgeBaseNavigator5.metadata.GxApplication;
import com.ralvono.KnowledgeBaseNavigator5.metadata.GxEntryPoint;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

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
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class EntryPointsListScreen extends MainScreen
{
	private static ResourceBundle msProtoRes = PrototyperApplication.getResourceBundle();
		
    private GxApplication mApplication;
    private boolean mHasImages;
    /**
     * Package-visible so the static loader thread can read it and reset it; the refresh-server
     * menu item sets it.
     */
    boolean mUpdateEntryPoints;
    /**
     * Set by refreshData(boolean) and cleared once the push has been queued, so later rebuilds do
     * not push the screen a second time.
     */
    private boolean mPush;
	/**
	 * Filled on the loader thread by loadListItems and then handed to GxListFieldCallback on the
	 * event thread.
	 */
	private Vector mListFieldItems;
	private ImageLoader mImageLoader;
	Context mContext;
	
	// Widgets.
	private GxListFieldCallback mListCallBack;
	private ListField mVisualList;
	private VerticalFieldManager seccMan;
	
	protected GxControlFactory	mControlFactory;
	private UriBuilder mUriBuilder;

	// Preferred list width, leaving a margin from the display width.
	private int prefW = Display.getWidth() - 20;
		
	public EntryPointsListScreen(GxApplication application, Context context, ImageLoader imageLoader)
	{
		super();

		mApplication = application;
		mContext = context;
		mImageLoader = imageLoader;
		mControlFactory = MyApplication.getInstance().getControlsFactory();
		mUriBuilder = new UriBuilder();
		mUriBuilder.setBaseUri(mApplication.Uri + "rest");
		mUriBuilder.setRootUri(mApplication.Uri.substring(0, mApplication.Uri.length() - 1));
	    
		mListFieldItems = new Vector();

		// Container for the list; BuildEntryPointsList empties and refills it on every rebuild.
		seccMan = new VerticalFieldManager(299067162755072L);
 		add(seccMan);
		BuildTitle();
 	}
 	
	private void BuildTitle()
	{		
	    VerticalFieldManager titleManager = new VerticalFieldManager();
	    titleManager.add(new LabelField(mApplication.Name));
	    titleManager.add(new LabelField(msProtoRes.getString(PrototyperResource.ENTRY_TITLE)));
	    setTitle(titleManager);
	}

    /**
     * Refresh data. If necessary, reload the list of entry points.
     */
    public void refreshData()
    {
        // Reloads without pushing, for when the screen is already on the stack.
        refreshData(false);
    }

    public void startScreen()
    {
        // The first load pushes this screen once the list has been built.
        refreshData(true);
    }

    public void refreshData(boolean push)
    {
    	// Load the entry points in a background thread while the loading screen is shown.
    	mPush = push;
    	// The loading screen goes up before the thread starts, so the DataDisplayer's
    	// CloseLoadingScreen always has a screen to close. The thread is also handed to the
    	// loading screen before start, and its interrupt() sets the flag that run() checks between
    	// steps.
    	ModalScreenHelper.PushLoadingScreen();
        DataLoaderThread dataLoader = new DataLoaderThread(this);
        ModalScreenHelper.SetLoadingScreenStop(dataLoader);
        dataLoader.start();
    }
    
    /**
     * Runs on the loader thread. Any entry point whose item cannot be built is dropped, so the
     * list can be shorter than getEntryPoints().
     */
    private void loadListItems(){

    	// Reload items.
    	GxListFieldItem item;
    	mListFieldItems.removeAllElements();
    	
    	int count = mApplication.getEntryPoints().size();
    	
    	for(int i=0; i<count; i++)
    	{
    		try
    		{
	    		GxEntryPoint entryPoint = (GxEntryPoint)mApplication.getEntryPoints().elementAt(i);	    		
	    		item = new GxListFieldItem(entryPoint.getName(), null, null, entryPoint.getTitle(), entryPoint.getName());
	    		// OpenApplication later reads this content back to set mApplication.EntryPoint.
	    		item.setContent(entryPoint);
	    		
	    		mListFieldItems.addElement(item);
    		}
	    	catch(Exception e){
	    		// Skip invalid entry points.
	    	}
    	}
    }

    /**
     * Runs on the event thread, from DataDisplayer, after a load without errors.
     */
    private void BuildEntryPointsList()
    {
    	// Clear old content.
    	seccMan.deleteAll();
        
      	// Simulate that the entry point is selected by clicking in it 
    	// when it has only 1 option.
    	if (mListFieldItems.size() == 1)
    	{
     		// Returning here skips creating the list, the deferred push and ShowBanner, so with
     		// one entry point the app is launched straight away.
     		OpenApplication((GxListFieldItem)mListFieldItems.elementAt(0));
    		return;
    	}

    	// Create new content.
    	mVisualList = new ListField()
    	{
            // OpenApplication(item) always returns true, so super.navigationClick runs only when
            // no row is selected.
            protected boolean navigationClick(int status, int time)
            {
            	// On context click, open the associated application.
                if (this.getSelectedIndex() != -1) 
                {
                    ListFieldCallback callback = this.getCallback();
                    GxListFieldItem item = (GxListFieldItem)callback.get(this, this.getSelectedIndex());
                    if (OpenApplication(item))
                    	return true;
                }
                
                return super.navigationClick(status, time);
            }

			public boolean keyChar(char key, int status, int time)
            {            	
            	return super.keyChar(key, status, time);
            }
    	};

    	// Row height follows the height of the screen's current font.
    	int rowHeight = getGraphics().getFont().getHeight() ;
    	mListCallBack = new GxListFieldCallback(mVisualList, mListFieldItems, mImageLoader, rowHeight, mHasImages, prefW);
    	
        // The row count comes from the callback, which wraps mListFieldItems.
        mVisualList.setSize(mListCallBack.Size());

        seccMan.add(mVisualList);
        
        if (mPush)
        {
            // The push is deferred with invokeLater so it runs after the current event has
            // finished, not while the list is still being attached.
            UiApplication.getUiApplication().invokeLater
			(new Runnable()
			{
			    public void run()
			    {
			        UiApplication.getUiApplication().pushScreen(EntryPointsListScreen.this);
			    }
			});        
	        mPush = false;
        }
        
        ShowBanner();
    }
    
	protected void ShowBanner()
	{
		// When the banner is enabled but CreateBanner returns null, the status area keeps whatever
		// it showed before.
		if (PrototyperLoader.banner())
		{
	    	Field banner = KBNHelper.CreateBanner();
	    	if (banner != null)
	    		setStatus(banner);
		}
		else
		{
			setStatus(null);
		}
	}

    /**
     * Menu path: returns false when no row is selected; otherwise returns the result of the item
     * overload.
     */
    protected boolean OpenApplication()
    {
	    ListFieldCallback callback = mVisualList.getCallback();
	    
	    int selectedIndex = mVisualList.getSelectedIndex();
    	if (selectedIndex != - 1)
    	{
    		GxListFieldItem item = (GxListFieldItem)callback.get(mVisualList, selectedIndex);    		
    		return OpenApplication(item);
    	}
    	
    	return false;
    }

    protected boolean OpenApplication(GxListFieldItem item)
    {
		// Records the chosen entry point and counts the open on the shared GxApplication before
		// handing it to launchApplication.
		mApplication.EntryPoint = (GxEntryPoint)item.getContent();
        mApplication.OpenCount ++;
		
		PrototyperApplication.getInstance().launchApplication(mApplication);
		
		return true;
    }
    
	/**
	 * Clears three things for the app: the cache folder "GxPrototyper/<Name>/" on non-SD storage,
	 * the preferences file "GXPROTO_<Name>", and the stored app definition. For Name "Sales" these
	 * are "GxPrototyper/Sales/" and "GXPROTO_Sales". An exception ends the remaining steps
	 * silently.
	 */
	protected void clearAppCache()
	{
		try
		{	
			// Clear cache and sdcard dir.
			Context ctx = new Context();
			ctx.setApplicationFolder("GxPrototyper/"+ mApplication.Name +"/");
			ctx.UseSDAsStorage = false;
			ctx.clearCacheDirectory();
			// Clear preferences 
			String sPrefFile = "GXPROTO_" + mApplication.Name;
			mContext.getSharedPreferences(sPrefFile, 0).clearContent();
			// Uninstall app definition.
			PrototyperLoader.clearAppCache(mApplication);
		}
		catch(Exception e){
			
		}	    	
	}
	
	public void close()
	{
		// mListCallBack is null until a list has been built, for example when a single entry point
		// was launched directly.
		if (mListCallBack != null)
	    	mListCallBack.stopScroll();
    	
		super.close();
	}
    
    /**
     * Queued by the loader thread so that all UI work happens on the event thread.
     */
    class DataDisplayer implements Runnable
    {
    	private boolean mHasErrors;

    	public DataDisplayer(boolean withErrors)
        {
    		mHasErrors = withErrors;
        }

        public void run()
        {
        	ModalScreenHelper.CloseLoadingScreen();

        	if (!mHasErrors)
        	{            		
        		BuildEntryPointsList();
            }
        	else
	        {
	            	// Dialog.ask returns the index of the chosen label, so 0 is OK and 1 is show
	            	// log; the default choice is 0.
	            	String textos[] = new String[]{MyApplication.getString(AppStringsResource.WW_OK), MyApplication.getString(AppStringsResource.SHOWLOG)};
	            	
	            	if (Dialog.ask(MyApplication.getString(AppStringsResource.ERROR_LOADING_APP), textos, 0) == 1)
	            	{
				        MyApplication.getInstance().pushScreen(new LogScreen());            		
	            	}
        	}
        }
    }
    
	
    /**
     * Static, so it reaches the screen through the explicit reference and not through an outer
     * instance.
     */
    static class DataLoaderThread extends Thread
    {
    	private final EntryPointsListScreen screen;
        /**
         * Set by interrupt() and checked between loading steps. An early return queues no
         * DataDisplayer.
         */
        private boolean isInterrupted;

        DataLoaderThread(EntryPointsListScreen screen)
        {
            this.screen = screen;
        }

        public void interrupt()
        {
            isInterrupted = true;
            super.interrupt();
        }
        
        public void run()
        {
        	boolean errors = true;
        	
           	try
           	{           	     	
            	if (isInterrupted)
            	{
            		return;
            	}
            	
                PrototyperLoader.LoadEntryPoints(screen.mApplication, screen.mUpdateEntryPoints);

            	if (isInterrupted)
            	{
            		return;
            	}

            	// Cleared only after LoadEntryPoints returns, so a failed load keeps the reload
            	// request for the next refresh.
            	screen.mUpdateEntryPoints = false;
            	
            	screen.loadListItems();
               	
            	if (isInterrupted)
               	{
            		return;
            	}

            	// The loader reports failure through a static flag and not through an exception.
            	errors = PrototyperLoader.errors;
               	if (!errors)
               	{
                    // Remove loading screen and show the new elements inside the list.
            		MyApplication.getInstance().invokeLater(screen.new DataDisplayer(false));
               	}
            } 
        	        	
            catch (Exception e)
            {
            	errors = true;
            	Services.Log.Error("ERROR", e.getMessage());
            }
        	
            // Exactly one DataDisplayer is queued per completed run: the false one on success and
            // this one otherwise.
            if (errors)
            {
       			MyApplication.getInstance().invokeLater(screen.new DataDisplayer(true));
   	        }
        }
    }
    
	/**
	 * The load item appears only when a row is selected, and only one of show banner or hide
	 * banner is offered, depending on the current banner setting.
	 */
	protected void makeMenu(Menu menu, int instance)
	{
		menu.add(mMenuCloseItem);
		
		if (mVisualList.getSelectedIndex() != -1)
			menu.add(mMenuLoadApp);		
		
		menu.add(mMenuRefreshSrv);
		menu.add(mMenuClearCache);
		
		if (PrototyperLoader.banner())
			menu.add(mMenuHideBanner);
		else
			menu.add(mMenuShowBanner);
	}

	private MenuItem mMenuClearCache = new MenuItem(MyApplication.getString(AppStringsResource.CLEARCACHE), 699999, 10)
    {
        public void run()
        {
        	clearAppCache();        	         	
       }
    };

	private MenuItem mMenuLoadApp = new MenuItem(msProtoRes.getString(PrototyperResource.LOAD_APP_EP), 0x6e, 10)
	{
	    public void run()
	    {
	    	OpenApplication();
	    }
	};

	private MenuItem mMenuRefreshSrv = new MenuItem(msProtoRes.getString(PrototyperResource.REFRESH_SERVER_LST), 310120, 10)
	{
	    public void run()
	    {
	    	// Forzar la recarga.
	    	mUpdateEntryPoints = true;
	        // The plain overload is used, so an already visible screen is not pushed again.
	        refreshData();
	    }
	};
	
	private MenuItem mMenuCloseItem = new MenuItem(MyApplication.getString(AppStringsResource.EXIT), 900000, 10) 
    {
        public void run()
        {
        	// Ends the whole process, not just this screen.
        	System.exit(0);
       }
    };

	private MenuItem mMenuShowBanner = new MenuItem(msProtoRes.getString(PrototyperResource.BANNER_SHOW), 0x32, 10)
	{
	    public void run()
	    {
	    	// Stores the banner preference first, then ShowBanner reads it back and updates the
	    	// status area right away.
	    	PrototyperLoader.showBanner(mContext, true);
	    	ShowBanner();
	    }
	};

	private MenuItem mMenuHideBanner = new MenuItem(msProtoRes.getString(PrototyperResource.BANNER_HIDE), 0x32, 10)
	{
	    public void run()
	    {
	    	PrototyperLoader.showBanner(mContext, false);
	    	ShowBanner();
	    }
	};
}
