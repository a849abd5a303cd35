/*
 * Base screen that adds shared menu items, hands focus and navigation movement to an optional
 * delegate first, and reports closing to a registered callback. Every constructor calls
 * createFixedMenu, which adds About and, in debug mode, Show log, while setIsMainScreen(true) adds
 * Exit and Settings. close notifies the callback with mCallbackObject before closing, and
 * onSavePrompt closes without asking unless mUseOnSavePrompt is set.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;

import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.container.MainScreen;

public abstract class BaseSimpleScreen extends BackGroundScreen
{
	public void setCaption(String caption) { }

	protected Screen mPreviousScreen;
	protected Object mCallbackObject;
	
	private boolean mIsMainScreen;

	protected GxControlFactory mControlFactory = MyApplication.getInstance().getControlsFactory();
	protected IScreenMovementDelegate mMovementDelegate;

	/**
	 * Field initialisers run after the superclass constructor and before createFixedMenu, so the
	 * items exist when it adds them. The second argument is the menu ordinal that orders the
	 * items.
	 */
	private MenuItem mCloseItem = new MenuItem(getString(AppStringsResource.EXIT), 990000, 10)
	{
		public void run()
		{
			MyApplication.CloseApplication();
		}
	};
	
	private MenuItem mSettingsItem = new MenuItem(getString(AppStringsResource.SETTINGS), 900000, 10)
	{
		public void run()
		{
			MyApplication.getInstance().pushScreen(new SettingsScreen());
		}
	};

	private MenuItem mAboutItem = new MenuItem(getString(AppStringsResource.ABOUT), 899999, 10)
	{
		public void run()
		{
			Dialog.alert(getString(AppStringsResource.ABOUTTEXT));
		}
	};
	
	protected MenuItem mShowLog = new MenuItem(getString(AppStringsResource.SHOWLOG), 899998, 10)
	{
		public void run()
		{
			UiApplication.getUiApplication().pushScreen(new LogScreen());
		}
	};

	public BaseSimpleScreen(int backgroundColor)
	{
		super(backgroundColor);
		createFixedMenu();
	}

	public BaseSimpleScreen(int backgroundColor, Context context)
	{
		super(backgroundColor, context);
		createFixedMenu();
	}

	public BaseSimpleScreen(String title)
	{
		super(title);
		createFixedMenu();
	}

	public BaseSimpleScreen(String title, Context context)
	{
		super(title, context);
		createFixedMenu();
	}

	protected String getString(int code)
	{
		return MyApplication.getString(code);
	}

	private IScreenClosedCallBack mOnCloseCallBack;

	public void setOnCloseCallBack(IScreenClosedCallBack callback)
	{
		mOnCloseCallBack = callback;
	}

	public void close()
	{
		// Runs before super.close and receives mCallbackObject, which stays null unless it is set
		// elsewhere.
		if (mOnCloseCallBack != null)
			mOnCloseCallBack.onScreenCallback(mCallbackObject);

		super.close();

		// mIsPopUpMode is inherited. The invalidate is posted so it runs after the close, on
		// whichever screen is active then, if any.
		if (mIsPopUpMode)
		{
			MyApplication.getInstance().invokeLater(new Runnable()
			{
				public void run()
				{
					if (MyApplication.getInstance().getActiveScreen() != null)
						MyApplication.getInstance().getActiveScreen().invalidate();
				}
			});
		}
	}

	public void setIsMainScreen(boolean isMainS)
	{
		mIsMainScreen = isMainS;
		if (mIsMainScreen)
		{
			addMenuItem(mCloseItem);
			
			if (MyApplication.getApp().getUseDynamicUrl())
				addMenuItem(mSettingsItem);
			else
				addMenuItem(mSettingsItem);
		}
	}

	public void hideKeyboard()
	{
	}

	protected boolean mUseOnSavePrompt;

	public boolean isMainScreen()
	{
		return mIsMainScreen;
	}

	public void setMovementDelegate(IScreenMovementDelegate movementDelegate)
	{
		mMovementDelegate = movementDelegate;
	}

	protected int moveFocus(int dx, int dy, int status)
	{
		// If the delegate handles the move, dx is returned and the default focus move is skipped.
		if (mMovementDelegate != null && mMovementDelegate.moveScreenFocus(dx, dy, status))
			return dx;

		return super.moveFocus(dx, dy, status);
	}

	protected boolean navigationMovement(int dx, int dy, int status, int time)
	{
		if (mMovementDelegate != null && mMovementDelegate.screenNavigationMovement(dx, dy, status, time))
			return true;

		return super.navigationMovement(dx, dy, status, time);
	}

	protected void createFixedMenu()
	{
		// From the constructors this runs while mIsMainScreen still has its default false, so Exit
		// and Settings come from setIsMainScreen. It also resets mUseOnSavePrompt, so a subclass
		// that wants the prompt must set it afterwards.
		mUseOnSavePrompt = false;

		if (mIsMainScreen)
		{
			addMenuItem(mCloseItem);

			if (MyApplication.getApp().getUseDynamicUrl() || Services.Log.isDebugMode())
				addMenuItem(mSettingsItem);
		}

		addMenuItem(mAboutItem);
		
		if (Services.Log.isDebugMode())
			addMenuItem(mShowLog);
	}

	protected boolean onSavePrompt()
	{
		if (!mUseOnSavePrompt)
		{
			// Clearing the dirty flag and returning true lets the screen close with no save
			// dialog.
			setDirty(false);
			return true;
		}
		else
			return super.onSavePrompt();
	}
}
