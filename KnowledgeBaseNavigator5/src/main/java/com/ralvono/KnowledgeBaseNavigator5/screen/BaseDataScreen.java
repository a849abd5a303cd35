/*
 * Base for screens whose content is loaded on a background thread and then built on the UI thread.
 * The constructor snapshots MyApplication.sEntityDataProvider, and close, onClose and a false
 * onUiEngineAttached put that snapshot back. startScreen and refreshData start a DataLoaderThread
 * that clears the shared error list, calls loadData and posts refreshScreen. refreshScreen then
 * builds the data or an error view and, when started from startScreen, pushes this screen and pops
 * the one set with setClosingScreen.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.providers.EntityDataProvider;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;

import java.util.Vector;

import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;

public abstract class BaseDataScreen extends BaseSimpleScreen implements IScreenClosedCallBack
{
	public abstract void onScreenCallback(Object callbackData);

	protected Screen mToCloseScreen;

	protected EntityDataProvider mContentProvider;
	private final Vector mErrorMessages = new Vector();

	protected boolean mPush;

	protected BaseDataScreen(int style, Context context)
	{
		super(style, context);
		// The snapshot lets the global provider be reset to its state at construction, whatever
		// has replaced it since.
		saveContentProvider();
	}

	protected BaseDataScreen(String title, Context context)
	{
		super(title, context);
		saveContentProvider();
	}

	protected void addError(String error)
	{
		mErrorMessages.addElement(error);
	}

	protected void clearErrors()
	{
		mErrorMessages.removeAllElements();
	}

	public boolean hasErrors()
	{
		return mErrorMessages.size() == 0 ? false : true;
	}

	protected Vector getErrors()
	{
		return mErrorMessages;
	}

	protected void saveContentProvider()
	{
		mContentProvider = MyApplication.sEntityDataProvider.SaveState();
	}

	public boolean onClose()
	{
		MyApplication.sEntityDataProvider = mContentProvider;
		return super.onClose();
	}
	
	public void close()
	{
		MyApplication.sEntityDataProvider = mContentProvider;
		super.close();
	}

	protected void onUiEngineAttached(boolean doLoad)
	{
		// The platform passes false when the screen leaves the UI engine, and only that case
		// resets the provider.
		if (!doLoad)
		{
			// Restauro el data provider viejo.
			MyApplication.sEntityDataProvider = mContentProvider;
		}

		super.onUiEngineAttached(doLoad);
	}

	public EntityDataProvider getContentProvider()
	{
		return mContentProvider;
	}

	public void setClosingScreen(Screen toClose)
	{
		mToCloseScreen = toClose;
	}

	public void refreshData()
	{
		refreshData(false);
	}

	public void startScreen()
	{
		refreshData(true);
	}

	private void refreshData(boolean push)
	{
		mPush = push;

		Thread loadThread = new DataLoaderThread(this);
		ModalScreenHelper.PushLoadingScreenAfter(300);
		ModalScreenHelper.SetLoadingScreenStop(loadThread);
		loadThread.start();
	}

	protected abstract void buildScreenNonData();
	protected abstract void loadData(DataLoaderThread thread);
	protected abstract void buildScreenData();
	protected abstract void buildLoadingError();

	protected static class DataLoaderThread extends Thread
	{
		/**
		 * Set by interrupt. loadData receives the thread and can read this flag, and run returns
		 * without posting refreshScreen once it is true.
		 */
		public boolean isInterrupted;
		final BaseDataScreen screen;

		protected DataLoaderThread(BaseDataScreen screen)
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
			screen.clearErrors();
			
			if (isInterrupted)
				return;

			screen.loadData(this);

			if (isInterrupted)
				return;
			
			// loadData ran on this background thread, so building and pushing are posted to the UI
			// thread.
			MyApplication.getInstance().invokeLater(new Runnable()
			{
				public void run()
				{
					screen.refreshScreen();
				}
			});
		}
	}

	protected void refreshScreen()
	{
		ModalScreenHelper.CloseLoadingScreen();

		// hasErrors is checked again below, so an error added inside buildScreenData still leads
		// to buildLoadingError.
		if (!hasErrors())
			buildScreenData();

		if (hasErrors())
			buildLoadingError();

		if (mPush)
		{
			if (!hasErrors())
			{
				UiApplication.getUiApplication().invokeLater(new Runnable()
				{
					public void run()
					{
						UiApplication.getUiApplication().pushScreen(BaseDataScreen.this);
						
						if (mToCloseScreen != null)
						{
							// Popping in a further posted runnable keeps the old screen until this
							// one is on the stack. With errors nothing is pushed or popped, and
							// mPush stays true.
							UiApplication.getUiApplication().invokeLater(new Runnable()
							{
								public void run()
								{
									UiApplication.getUiApplication().popScreen(mToCloseScreen);
									mToCloseScreen = null;
								}
							});					
						}
						
					}
				});
			
				mPush = false;
			}
		}
		else if (mToCloseScreen != null)
		{
			UiApplication.getUiApplication().invokeLater(new Runnable()
			{
				public void run()
				{
					UiApplication.getUiApplication().popScreen(mToCloseScreen);
					mToCloseScreen = null;
				}
			});					

		}
	}
}
