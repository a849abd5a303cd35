/*
 * Carries the action invoker and control layout data that a field needs to raise its events, and
 * names those events as string constants. The no-argument constructor leaves both references null,
 * and the two-argument constructor sets both. setItemData can swap the layout data later.
 * Dispatch, lookup and enablement checks are declared native.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.screen.list.mvc.IActionInvoker;

public class GxFieldActionsCallback
{
	/**
	 * Each event name begins with a dot.
	 */
	public static final String TAP= ".Tap";
	public static final String LONG_TAP = ".LongTap";
	public static final String DOUBLE_TAP = ".DoubleTap";
	public static final String SWIPE = ".Swipe";
	public static final String SWIPE_RIGHT = ".SwipeRight";
	public static final String SWIPE_LEFT = ".SwipeLeft";
	public static final String SWIPE_UP = ".SwipeUp";
	public static final String SWIPE_DOWN = ".SwipeDown";

	public static final String VALUE_CHANGED = ".ControlValueChanged";
	
	protected IActionInvoker mGxActionInvoker;
	protected GxControlLayoutData mItemDefinition;
	
	public GxFieldActionsCallback()
	{		
	}	
	
	public GxFieldActionsCallback(IActionInvoker gxActionInvoker, GxControlLayoutData controlLayoutData)
	{
		super();
		mGxActionInvoker = gxActionInvoker;
		mItemDefinition = controlLayoutData;
	}	
	
	/**
	 * Replaces only the layout data and leaves the invoker as it was.
	 */
	public void setItemData(GxControlLayoutData itemData) 
	{
		mItemDefinition = itemData;
	}

	public native boolean navigationClick(int status, int time);

	public native boolean keyChar(char key, int status, int time);

	public native boolean invokeGXAction(String event);

	public native boolean forceGXAction(String event);

	public native boolean hasGXAction(String gxAction);

	public native boolean hasGxTouchAction();

	protected native boolean isActionEnabled();
}
