package com.ralvono.flexibleclient_461.screen;

import com.ralvono.flexibleclient_461.controls.GxControlFactory;
import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.services.Context;

import net.rim.device.api.system.Application;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;

public abstract class BaseSimpleScreen extends BackGroundScreen {
	protected GxControlFactory mControlFactory;

	/**
	 * These items are built in field initializers, after the superclass constructor, so getString
	 * uses the mContext set there.
	 */
	private MenuItem mCloseItem = new CloseMenuItem(this, getString(AppStringsResource.EXIT), 990000, 10);
	private MenuItem mSettingsItem = new SettingsMenuItem(this, getString(AppStringsResource.SETTINGS), 900000, 10);
	private MenuItem mAboutItem = new AboutMenuItem(this, getString(AppStringsResource.KBN_ABOUT), 899999, 10);
	protected MenuItem mShowLog = new ShowLogMenuItem(this, getString(AppStringsResource.SHOWLOG), 899998, 10);

	// Screen que llama a éste.
	protected Screen mPreviousScreen;

	// Object que utiliza el screen para devolver valor.
	protected Object mCallbackObject;

	private boolean mIsMainScreen;

	// Interface para delegar eventos de navegación del Trackball
	protected IScreenMovementDelegate mMovementDelegate;

	// Callback para avisar que el screen se ha cerrado.
	private IScreenClosedCallBack mOnCloseCallBack;

	protected boolean mUseOnSavePrompt;

	private class CloseMenuItem extends MenuItem 
	{ 
		final BaseSimpleScreen mScreen; 

		CloseMenuItem(BaseSimpleScreen screen, String text, int ordinal, int priority) 
		{ 
			super(text, ordinal, priority); 
			mScreen = screen; 
		} 

		public void run() 
		{ 
			mScreen.close(); 
		} 
	}; 

	private static class SettingsMenuItem extends MenuItem 
	{ 
		final BaseSimpleScreen mScreen; 

		SettingsMenuItem(BaseSimpleScreen screen, String text, int ordinal, int priority) 
		{ 
			super(text, ordinal, priority); 
			mScreen = screen; 
		} 

		public void run() 
		{ 
			UiApplication.getUiApplication().pushScreen(new SettingsScreen()); 
		} 
	}; 

	private static class AboutMenuItem extends MenuItem 
	{ 
		final BaseSimpleScreen mScreen; 

		AboutMenuItem(BaseSimpleScreen screen, String text, int ordinal, int priority) 
		{ 
			super(text, ordinal, priority); 
			mScreen = screen; 
		} 

		public void run() 
		{ 
			UiApplication.getUiApplication().pushScreen(new AboutScreen()); 
		} 
	}; 

	protected static class ShowLogMenuItem extends MenuItem 
	{ 
		final BaseSimpleScreen mScreen; 

		ShowLogMenuItem(BaseSimpleScreen screen, String text, int ordinal, int priority) 
		{ 
			super(text, ordinal, priority); 
			mScreen = screen; 
		} 

		public void run() 
		{ 
			ApplicationException.viewErrorLog(mScreen); 
		} 
	}; 

	public BaseSimpleScreen(int backColor) 
	{ 
		super(backColor); 
		mControlFactory = MyApplication.getInstance().getControlsFactory() ; 
		createFixedMenu(); 
	} 

	public BaseSimpleScreen(int backColor, Context context) 
	{ 
		super(backColor, context); 
		mControlFactory = MyApplication.getInstance().getControlsFactory() ; 
		createFixedMenu(); 
	} 

	public BaseSimpleScreen(String backImg) 
	{ 
		super(backImg); 
		mControlFactory = MyApplication.getInstance().getControlsFactory() ; 
		createFixedMenu(); 
	} 

	public BaseSimpleScreen(String backImg, Context context) 
	{ 
		super(backImg, context); 
		mControlFactory = MyApplication.getInstance().getControlsFactory() ; 
		createFixedMenu(); 
	} 

	public void setCaption(String caption) 
	{ 
		setTitle(caption); 
	} 

	protected String getString(int resId) 
	{ 
		return StringUtil.getString(mContext, resId); 
	} 

	public void setOnCloseCallBack(IScreenClosedCallBack callback) 
	{ 
		mOnCloseCallBack = callback; 
	} 

	/**
	 * Pops the screen later on the UI thread, and only if onSavePrompt allows it.
	 */
	public void close() 
	{ 
		Application app = UiApplication.getUiApplication(); 
		// With no UI application present, the close request is dropped.
		if (app != null) 
		{ 
			app.invokeLater(new Runnable() 
			{ 
				public void run() 
				{ 
					if (onSavePrompt()) 
						UiApplication.getUiApplication().popScreen(BaseSimpleScreen.this); 
				} 
			}); 
		} 
	} 

	public void setIsMainScreen(boolean isMainScreen) 
	{ 
		mIsMainScreen = isMainScreen; 
	} 

	public void hideKeyboard() 
	{ 
		KeyboardUtils.hideKeyboard(this); 
	} 

	public boolean isMainScreen() 
	{ 
		return mIsMainScreen; 
	} 

	public void setMovementDelegate(IScreenMovementDelegate movementDelegate) 
	{ 
		mMovementDelegate = movementDelegate; 
	} 

	/**
	 * A delegate that handles the movement returns 1, and the default focus move is skipped.
	 */
	protected int moveFocus(int dx, int dy, int status) 
	{ 
		if (mMovementDelegate != null) 
		{ 
			if (mMovementDelegate.navigationMovement(dx, dy, status, 0)) 
			{ 
				return 1; 
			} 
		} 

		return super.moveFocus(dx, dy, status); 
	} 

	protected boolean navigationMovement(int dx, int dy, int status, int time) 
	{ 
		if (mMovementDelegate != null) 
		{ 
			if (mMovementDelegate.navigationMovement(dx, dy, status, time)) 
			{ 
				return true; 
			} 
		} 

		return super.navigationMovement(dx, dy, status, time); 
	} 

	protected void createFixedMenu() 
	{ 
		addMenuItem(mCloseItem); 
		addMenuItem(mSettingsItem); 
		addMenuItem(mAboutItem); 
	} 

	/**
	 * Asks the user to save only when mUseOnSavePrompt is set; otherwise closing goes ahead.
	 */
	@Override 
	protected boolean onSavePrompt() 
	{ 
		if (mUseOnSavePrompt) 
		{ 
			return super.onSavePrompt(); 
		} 

		return true; 
	} 
}
