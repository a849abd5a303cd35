/*
 * Lists the entry points of one GxApplication and launches the one the user picks. refreshData
 * pushes a loading screen and starts a DataLoaderThread, which loads entry points through
 * PrototyperLoader, rebuilds mListFieldItems from them, and posts a DataDisplayer to the event
 * thread. DataDisplayer closes the loading screen and then either builds the list or offers to
 * open the LogScreen. When started through startScreen, the screen pushes itself only after the
 * first successful load, and a lone entry point is launched directly without showing any list. The
 * menu opens the selected item, refreshes from the server, clears the app cache, toggles the
 * banner or exits.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.PrototyperResource;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.services.UriBuilder;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.list.GxListFieldCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.list.GxListFieldItem;
import com.ralvono.KnowledgeBaseNavigator461.loaders.PrototyperLoader;
import com.ralvono.KnowledgeBaseNavigator461.main.KBNHelper;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.main.PrototyperApplication;
import com.ralvono.KnowledgeBaseNavigator461.metadata.GxApplication;
import com.ralvono.KnowledgeBaseNavigator461.metadata.GxEntryPoint;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;

import java.util.Vector;

import net.rim.device.api.i18n.ResourceBundle;
import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.ListField;
import net.rim.device.api.ui.component.ListFieldCallback;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class EntryPointsListScreen extends MainScreen
{
	// -----------------------------------------------------------
	// Propiedades
	// -----------------------------------------------------------
	private ImageLoader mImageLoader;

	private static ResourceBundle msProtoRes = PrototyperApplication.getResourceBundle();
	/**
	 * List row width, 20 pixels narrower than the display; passed to GxListFieldCallback.
	 */
	private int prefW = Display.getWidth() - 20;

	private GxApplication mApplication;
	Context mContext;
	/**
	 * Set by the refresh-server menu item and passed to LoadEntryPoints; the loader clears it
	 * after a load so later refreshes do not repeat the server update.
	 */
	boolean mUpdateEntryPoints;

	private Vector mListFieldItems;
	private ListField mVisualList;
	private GxListFieldCallback mListCallBack;

	private VerticalFieldManager seccMan;

	protected GxControlFactory mControlFactory;
	private UriBuilder mUriBuilder;
	private boolean mHasImages;

	public EntryPointsListScreen(GxApplication iApplication, Context iContext, ImageLoader iImageLoader)
	{
		super();

		mApplication = iApplication;
		mContext = iContext;

		mImageLoader = iImageLoader;

		mControlFactory = MyApplication.getInstance().getControlsFactory();
		mUriBuilder = new UriBuilder();
		// Base URI is the application Uri with "rest" appended.
		mUriBuilder.setBaseUri(mApplication.Uri + "rest");
		// Drops the last character of Uri, so a Uri ending in a slash gives the root without it;
		// an empty Uri makes substring throw here.
		mUriBuilder.setRootUri(mApplication.Uri.substring(0, mApplication.Uri.length() - 1));

		mListFieldItems = new Vector();

		seccMan = new VerticalFieldManager(299067162755072L);
		// Added once; BuildEntryPointsList empties and refills it on every load.
		add(seccMan);

		BuildTitle();
	}

	private void BuildTitle()
	{
		VerticalFieldManager titleFieldManager = new VerticalFieldManager();
		titleFieldManager.add(new LabelField(mApplication.Name));
		titleFieldManager.add(new LabelField(msProtoRes.getString(PrototyperResource.ENTRY_TITLE)));
		setTitle(titleFieldManager);
	}
	
	public void refreshData(){
		refreshData(false);
	}
	public void startScreen(){
		refreshData(true);	
	}
	/**
	 * Remembers whether this load should push the screen; BuildEntryPointsList reads it on the
	 * event thread and resets it.
	 */
	private boolean mPush;
	public void refreshData(final boolean push)
	{
		mPush = push;
		// The loading screen goes up before the thread starts, and the thread is handed to
		// ModalScreenHelper first so the loading screen can reach it.
		ModalScreenHelper.PushLoadingScreen();

		DataLoaderThread dataLoaderThread = new DataLoaderThread(this);
		ModalScreenHelper.SetLoadingScreenStop(dataLoaderThread);
		dataLoaderThread.start();
	}

	/**
	 * Static, so it holds its screen only through the explicit reference passed in.
	 */
	static class DataLoaderThread extends Thread
	{
		private final EntryPointsListScreen screen;
		private boolean isInterrupted;

		DataLoaderThread(EntryPointsListScreen screen)
		{
			this.screen = screen;
		}

		@Override
		public void interrupt()
		{
			// The flag is checked between steps, so an interrupt during LoadEntryPoints does not
			// abort that call but stops the results from being used; an interrupted thread posts
			// no DataDisplayer.
			isInterrupted = true;
			super.interrupt();
		}

		@Override
		public void run()
		{
			try
			{
				if (isInterrupted)
					return;
				PrototyperLoader.LoadEntryPoints(screen.mApplication, screen.mUpdateEntryPoints);

				if (isInterrupted)
					return;
				screen.mUpdateEntryPoints = false;

				screen.loadListItems();

				if (isInterrupted)
					return;
				// PrototyperLoader.errors is a static flag read after the load; when true, the
				// error dialog is shown instead of the list.
				if (!PrototyperLoader.errors)
					MyApplication.getInstance().invokeLater(screen.new DataDisplayer(false));
				else
					MyApplication.getInstance().invokeLater(screen.new DataDisplayer(true));
			}
			catch (Exception ex)
			{
				// Any exception, including one from loadListItems, is logged and reported through
				// the error dialog.
				Services.Log.Error("ERROR", ex.getMessage());
				MyApplication.getInstance().invokeLater(screen.new DataDisplayer(true));
			}
			return;
		}
	}

	class DataDisplayer implements Runnable
	{
		private boolean mHasErrors;

		public DataDisplayer(boolean iHasErrors)
		{
			mHasErrors = iHasErrors;
		}

		public void run()
		{
			// The loading screen is closed first on both the success and error paths.
			ModalScreenHelper.CloseLoadingScreen();
			if (!mHasErrors)
			{
				BuildEntryPointsList();
			}
			else
			{
				String[] botones = new String[2];
				botones[0] = MyApplication.getString(60);
				botones[1] = MyApplication.getString(42);
				// Dialog.ask returns the index of the chosen button, with button 0 as the default;
				// only index 1 opens the LogScreen.
				int result = Dialog.ask(MyApplication.getString(78), botones, 0);
				if (result == 1)
				{
					MyApplication.getInstance().pushScreen(new LogScreen());
				}
			}
		}
	}

	private void loadListItems()
	{
		// Rebuilt from scratch on each load.
		mListFieldItems.removeAllElements();
		for (int i = 0, ic = mApplication.getEntryPoints().size(); i < ic; i++)
		{
			// An entry that throws, for example one that is not a GxEntryPoint, is skipped
			// silently, so the list can be shorter than getEntryPoints.
			try
			{
				GxEntryPoint currentItem = (GxEntryPoint) mApplication.getEntryPoints().elementAt(i);
				GxListFieldItem item = new GxListFieldItem(currentItem.getName(), null, null, currentItem.getTitle(),
						currentItem.getName());
				item.setContent(currentItem);
				mListFieldItems.addElement(item);
			}
			catch (Exception ex)
			{
			}
		}
	}

	private void BuildEntryPointsList()
	{

		seccMan.deleteAll();
		// A single entry point is opened directly, without showing the list
		if (mListFieldItems.size() == 1)
		{
			OpenApplication((GxListFieldItem) mListFieldItems.elementAt(0));
			return;
		}
		// A click on a selected row launches it; OpenApplication(item) always returns true, so
		// super.navigationClick runs only when no row is selected.
		mVisualList = new ListField()
		{
			protected boolean navigationClick(int status, int time)
			{
				if (getSelectedIndex() != -1)
				{
					GxListFieldItem item = (GxListFieldItem) getCallback().get(this, getSelectedIndex());
					if (OpenApplication(item))
						return true;
				}
				return super.navigationClick(status, time);
			}

			public boolean keyChar(char c, int status, int time)
			{
				return super.keyChar(c, status, time);
			}
		};

		// Row height is the height of the screen's current font.
		int itemHeight = getGraphics().getFont().getHeight();
		mListCallBack = new GxListFieldCallback(mVisualList, mListFieldItems, mImageLoader, itemHeight, mHasImages,
				prefW);

		// The row count comes from the callback, which holds mListFieldItems.
		mVisualList.setSize(mListCallBack.Size());
		seccMan.add(mVisualList);
		if (mPush)
		{
			// The push is deferred to a later event so it runs after this DataDisplayer returns;
			// clearing mPush makes later refreshes only rebuild the list.
			MyApplication.getUiApplication().invokeLater(new Runnable()
			{
				public void run()
				{
					MyApplication.getUiApplication().pushScreen(EntryPointsListScreen.this);
				}
			});
			mPush = false;
		}
		ShowBanner();
	}

	protected void ShowBanner()
	{
		// When the banner is enabled but CreateBanner returns null, the previous status field is
		// kept.
		if (PrototyperLoader.banner())
		{
			Field banner = KBNHelper.CreateBanner();
			if (banner != null)
				setStatus(banner);
		}
		else
			setStatus(null);
	}

	/**
	 * Uses the current selection and returns false when no row is selected.
	 */
	protected boolean OpenApplication()
	{
		ListFieldCallback callback = mVisualList.getCallback();
		int index = mVisualList.getSelectedIndex();
		if (index != -1)
		{
			return OpenApplication((GxListFieldItem) callback.get(mVisualList, index));
		}
		return false;
	}

	protected boolean OpenApplication(GxListFieldItem item)
	{
		// The chosen entry point is stored on the shared GxApplication before launch, and
		// OpenCount is incremented on every open.
		mApplication.EntryPoint = (GxEntryPoint) item.getContent();
		mApplication.OpenCount++;

		PrototyperApplication.getInstance().launchApplication(mApplication);
		return true;
	}

	protected void clearAppCache()
	{
		try
		{
			// A fresh Context pointed at the application's own folder, so only that folder's cache
			// is cleared.
			Context context = new Context();
			context.ApplicationCardPath = "GxPrototyper/" + mApplication.Name + "/";
			context.ApplicationFilesPath = "GxPrototyper/" + mApplication.Name + "/";
			context.UseSDAsStorage = false;
			context.clearCacheDirectory();

			String pref = "GXPROTO_" + mApplication.Name;
			// A failure at any step skips the remaining steps without notice.
			mContext.getSharedPreferences(pref, 0).clearContent();
			PrototyperLoader.clearAppCache(mApplication);
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * mListCallBack stays null until a list has been built.
	 */
	public void close()
	{
		if (mListCallBack != null)
			mListCallBack.stopScroll();
		super.close();
	}

	/**
	 * MenuItem arguments are label, ordinal and priority; the ordinals set the order of items in
	 * the menu.
	 */
	private MenuItem mMenuClearCache = new MenuItem(MyApplication.getString(17), 699999, 10)
	{
		public void run()
		{
			clearAppCache();
		}
	};

	private MenuItem mMenuLoadApp = new MenuItem(msProtoRes.getString(PrototyperResource.LOAD_APP_EP), 110, 10)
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
			// Set before refreshing so this load asks the loader to update from the server.
			mUpdateEntryPoints = true;
			refreshData();
		}
	};

	private MenuItem mMenuCloseItem = new MenuItem(MyApplication.getString(26), 900000, 10)
	{
		public void run()
		{
			// Ends the whole application, not just this screen.
			System.exit(0);
		}
	};

	private MenuItem mMenuShowBanner = new MenuItem(msProtoRes.getString(PrototyperResource.BANNER_SHOW), 50, 10)
	{
		public void run()
		{
			// The banner setting is saved through the loader first, so ShowBanner reads the new
			// value.
			PrototyperLoader.showBanner(mContext, true);
			ShowBanner();
		}
	};

	private MenuItem mMenuHideBanner = new MenuItem(msProtoRes.getString(PrototyperResource.BANNER_HIDE), 50, 10)
	{
		public void run()
		{
			PrototyperLoader.showBanner(mContext, false);
			ShowBanner();
		}
	};

	protected void makeMenu(Menu menu, int instance)
	{
		menu.add(mMenuCloseItem);
		// Load is offered only when a row is selected.
		if (mVisualList.getSelectedIndex() != -1)
			menu.add(mMenuLoadApp);
		menu.add(mMenuRefreshSrv);
		menu.add(mMenuClearCache);
		if (PrototyperLoader.banner())
			menu.add(mMenuHideBanner);
		else
			menu.add(mMenuShowBanner);
	}
}
