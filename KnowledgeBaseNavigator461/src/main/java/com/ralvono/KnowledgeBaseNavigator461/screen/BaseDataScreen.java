/*
 * Abstract screen that loads its data on a background thread and then builds itself on the UI
 * thread. On construction it snapshots the global EntityDataProvider and puts that snapshot back
 * whenever it closes or is detached from the UI engine. refreshData and startScreen start a
 * DataLoaderThread behind a loading screen. The thread clears errors, calls loadData and queues
 * refreshScreen, which builds either the data or an error view. For startScreen it also pushes
 * this screen and pops an optional screen it replaces.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.providers.EntityDataProvider;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;

import net.rim.device.api.ui.Screen;

public abstract class BaseDataScreen extends BaseSimpleScreen implements IScreenClosedCallBack
{
	protected BaseDataScreen(int verticalSkip, Context context) 
	{
		super(verticalSkip, context);
		saveContentProvider();
	}
	
	protected BaseDataScreen(String backImg, Context context)
	{
		super(backImg, context);
		saveContentProvider();
	}
	
	/**
	 * Called from both constructors, so the snapshot is the provider as it stood when this screen
	 * was created.
	 */
	protected void saveContentProvider()
	{
		mContentProvider = MyApplication.sEntityDataProvider.SaveState();	
	}
	
	protected static class DataLoaderThread extends Thread
	{
		final BaseDataScreen screen;
		/**
		 * Checked between the steps of run; interrupt sets it, so a cancelled load skips
		 * refreshScreen.
		 */
		public boolean isInterrupted;
		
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
			
			MyApplication.getInstance().invokeLater(new Runnable() {
				public void run()
				{
					screen.refreshScreen();
				}
			});
		}
	};
	
	public boolean onClose()
	{
		MyApplication.sEntityDataProvider = mContentProvider;
		return super.onClose();
	}
	
	public void close()
	{
		//We set the backed up EntityDataProvider
		MyApplication.sEntityDataProvider = mContentProvider;
		super.close();
	}
	
	@Override
	protected void onUiEngineAttached(boolean attach)
	{
		if (!attach)
		{
			//We set the backed up EntityDataProvider
			MyApplication.sEntityDataProvider = mContentProvider;			
		}
		super.onUiEngineAttached(attach);
	}
	
	public EntityDataProvider getContentProvider()
	{
		return mContentProvider;
	}
	
	public void setClosingScreen(Screen closingScreen)
	{
		mToCloseScreen = closingScreen;
	}

	public void refreshData()
	{
		refreshData(false);
	}
	
	public void startScreen()
	{
		refreshData(true);
	}
	
	private void refreshData(boolean pushScreen)
	{
		// mPush tells refreshScreen whether to push this screen; startScreen passes true and
		// refreshData passes false.
		mPush = pushScreen;
		DataLoaderThread appThread =  new DataLoaderThread(this);

		ModalScreenHelper.PushLoadingScreenAfter(300);
		ModalScreenHelper.SetLoadingScreenStop(appThread);
		appThread.start();
	}

	protected abstract void buildScreenNonData();
	protected abstract void loadData(DataLoaderThread thread);
	protected abstract void buildScreenData();
	protected abstract void buildLoadingError();

	
	protected void refreshScreen()
	{
		ModalScreenHelper.CloseLoadingScreen();
		
		// hasErrors is checked again after buildScreenData, so errors raised while building also
		// lead to buildLoadingError.
		if (!hasErrors())
			buildScreenData();
		
		if (hasErrors())
			buildLoadingError();

		//Si pidieron hacer un PushScreen y no hubo error al buildar la pantalla...  
		if (mPush)
		{
			if (!hasErrors())
			 {
				// The push is queued, and the replaced screen is popped in a further invokeLater,
				// so the new screen is on the stack before the old one leaves.
				MyApplication.getUiApplication().invokeLater(new Runnable() {
					public void run()
					{
						//Tapo la pantalla anterior misma...
						MyApplication.getUiApplication().pushScreen(BaseDataScreen.this);
						if (mToCloseScreen != null)
							MyApplication.getUiApplication().invokeLater(new Runnable() {
								public void run()
								{
									MyApplication.getUiApplication().popScreen(mToCloseScreen);
									mToCloseScreen = null;
								}}
							);
					}
					
				}); 
				mPush = false;
			}
		}
		else
		{
			// Without a push, a pending screen to close is still popped once the data is shown.
			if (mToCloseScreen != null)
			{
				MyApplication.getUiApplication().invokeLater(new Runnable() {
					public void run()
					{
						MyApplication.getUiApplication().popScreen(mToCloseScreen);
						mToCloseScreen = null;
					}}
				);
			}
		}
	}
	
	protected boolean mPush;
	protected Screen mToCloseScreen;
	protected EntityDataProvider mContentProvider;
}
