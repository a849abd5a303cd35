/*
 * Launch driver that holds the context, the settings and an optional originating screen. The two
 * constructors decide whether the start screen is skipped. Nested types carry a load result into a
 * Runnable and run loading on a separate thread that keeps a reference back to this object.
 */
package com.ralvono.flexibleclient_461.main;

import com.ralvono.flexibleclient_461.base.metadata.loader.LoadResult;
import com.ralvono.flexibleclient_461.screen.StartScreen;
import com.ralvono.flexibleclient_461.services.Context;
import com.ralvono.flexibleclient_461.utils.NavigatorSettings;

import net.rim.device.api.ui.Screen;

public class FlexibleClientMain
{
	private StartScreen mStartScreen;

	private Screen mFromScreen;	
	private Context mContext;
	private NavigatorSettings mSettings;
	private boolean mIgnoreStartS;

	public native void CreateApplication(Context context, NavigatorSettings settings);

	public FlexibleClientMain(boolean ignoreStartS)
	{
		mIgnoreStartS = ignoreStartS;
	}

	public FlexibleClientMain (Screen screen)
	{
		mFromScreen = screen;
		// Starting from an existing screen always sets the skip flag to true.
		mIgnoreStartS = true;
	}

	/**
	 * This is an inner class, so each instance is bound to an enclosing FlexibleClientMain.
	 */
	class MainScreenDisplay implements Runnable
	{
		private LoadResult mLoadResult;

		public MainScreenDisplay(LoadResult loadResult)
		{
			this.mLoadResult = loadResult;
		}

		public native void run();
	}

	/**
	 * Static nested, so it has no implicit enclosing instance. The outer field passed to the
	 * constructor supplies that link instead.
	 */
	static class ApplicationLoaderThread extends Thread
	{
	    private boolean isInterrupted;

	    ApplicationLoaderThread(FlexibleClientMain outer)
	    {
	        this.outer = outer;
	    }

	    public native void run();
	    public native void interrupt();
	    
	    final FlexibleClientMain outer;
	}

	protected String[] mLogOptions;

}
