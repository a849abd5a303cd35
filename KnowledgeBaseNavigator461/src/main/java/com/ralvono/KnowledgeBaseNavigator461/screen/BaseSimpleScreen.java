/*
 * Base for application screens that adds a fixed menu, separate queues of info and error messages,
 * a close callback and optional interception of focus and trackball movement. Constructors call
 * createFixedMenu after the field initializers have run, and at that point mIsMainScreen is still
 * false, so only the About and Log items are added. A later setIsMainScreen(true) adds Close and
 * Settings. Messages and errors are kept in separate vectors and joined into one string on demand.
 * Closing the screen first notifies any registered callback with mCallbackObject and then closes
 * normally.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;

import java.util.Vector;

import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Dialog;

public abstract class BaseSimpleScreen extends BackGroundScreen
{
	private Vector mErrorMessages = new Vector();
	private Vector mMessages = new Vector();
	protected Screen mPreviousScreen;
	private IScreenClosedCallBack mOnCloseCallBack;
	protected GxControlFactory mControlFactory = MyApplication.getInstance().getControlsFactory();
	protected Object mCallbackObject;
	private boolean mIsMainScreen;
	protected IScreenMovementDelegate mMovementDelegate;

	/**
	 * The ordinals 990000, 900000, 899999 and 899998 set the position of the four fixed items
	 * relative to each other, and all of them share priority 10.
	 */
	private MenuItem mCloseItem = new MenuItem(getString(26), 990000, 10) {
		public void run() {
			MyApplication.CloseApplication();
		}
	};
	
	private MenuItem mSettingsItem = new MenuItem(getString(118), 900000, 10) {
		public void run() {
			SettingsScreen settingsScreen = new SettingsScreen();
			MyApplication.getInstance().pushScreen(settingsScreen);
		}
	};

	private MenuItem mAboutItem = new MenuItem(getString(0), 899999, 10) {
		public void run() {
			Dialog.alert(getString(1));
		}
	};
	
	protected MenuItem mShowLog = new MenuItem(getString(42), 899998, 10) {
		public void run() {
			LogScreen showLog = new LogScreen();
			UiApplication.getUiApplication().pushScreen(showLog);
		}
	};

	public void setPreviousScreen(Screen previousScreen)
	{
		mPreviousScreen = previousScreen;
	}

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
	
	protected void addMessage(String message) {
		mMessages.addElement(message);		
	}
	
	protected void addMessages(Vector messages) {
		// Elements are copied one by one by reference, and the passed vector itself is not kept.
		for (int counter = 0; counter < messages.size(); counter++)
			mMessages.addElement(messages.elementAt(counter));
	}	
	
	protected void clearMessages() {
		mMessages.removeAllElements();			
	}
	
	public boolean hasMessages() {
		return (mMessages.size() != 0);		
	}
	
	protected String buildMessages() {
		String messages = "";
		// Joins entries the same way as buildErrors: there is no separator, and an empty queue
		// gives an empty string.
		for (int counter = 0; counter < mMessages.size(); counter++)
			messages += mMessages.elementAt(counter);
		return messages;
	}
	
	protected Vector getMessages()
	{
		// Returns the live vector, so any change the caller makes alters this screen's queue.
		return mMessages;
	}
	
	protected void addError(String message) {
		mErrorMessages.addElement(message);		
	}

	protected void addErrors(Vector errors) {
		for (int counter = 0; counter < errors.size(); counter++)
			mErrorMessages.addElement(errors.elementAt(counter));
	}	
	
	protected void clearErrors() {
		mErrorMessages.removeAllElements();			
	}
	
	public boolean hasErrors() {
		return (mErrorMessages.size() != 0);		
	}
	
	protected String buildErrors() {
		String errors = ""; 
		for (int counter = 0; counter < mErrorMessages.size(); counter++)
			errors += mErrorMessages.elementAt(counter);
		return errors;
	}
	
	protected Vector getErrors()
	{
		return mErrorMessages;
	}
	
	protected String getString(int index) 
	{
		return MyApplication.getString(index);
	}

	public void setOnCloseCallBack(IScreenClosedCallBack callback)
	{
		mOnCloseCallBack = callback;
	}
	
	public IScreenClosedCallBack getOnCloseCallBack()
	{
		return mOnCloseCallBack;
	}
	
	public void close()
	{
		// The callback runs before super.close(), so it still sees the screen open. It receives
		// mCallbackObject even when a subclass never set it, in which case the value is null.
		if (mOnCloseCallBack != null)
		{
			mOnCloseCallBack.onScreenCallback(mCallbackObject);
		}
		super.close();
	}
	
	public void setIsMainScreen(boolean isMainScreen)
	{
		// Passing false removes nothing, so items added by an earlier call with true stay in the
		// menu.
		mIsMainScreen = isMainScreen;
		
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
	
	public boolean isMainScreen()
	{
		return mIsMainScreen;
	}

	public void setMovementDelegate(IScreenMovementDelegate delegate) 
	{
		mMovementDelegate = delegate;	
	}
	
	protected int moveFocus(int amount, int status, int time) 
	{
		// A delegate that returns true consumes the move. Returning amount reports the move as
		// fully handled, so the default focus change is skipped.
		if (mMovementDelegate != null && mMovementDelegate.moveScreenFocus(amount, status, time))
			return amount;
		
		return super.moveFocus(amount, status, time);
	}
	
	protected boolean navigationMovement(int dx, int dy, int status, int time)
	{
		// Trackball movement follows the same pattern: a true from the delegate ends the event,
		// and otherwise the framework default applies.
		if (mMovementDelegate != null && mMovementDelegate.screenNavigationMovement(dx, dy, status, time))
			return true;
		
		return super.navigationMovement(dx, dy, status, time);
	}	
	
	protected void createFixedMenu() 
	{
		if (mIsMainScreen)
		{
			addMenuItem(mCloseItem);
			if (MyApplication.getApp().getUseDynamicUrl())
				addMenuItem(mSettingsItem);
			else
				addMenuItem(mSettingsItem);
		}
		
		addMenuItem(mAboutItem);
		addMenuItem(mShowLog);
	}

}
