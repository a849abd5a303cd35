package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IActionInvoker;

/**
 * Connects field events to Gx actions named by the suffixes below. With no invoker set, every call
 * returns false, so the field's default handling runs.
 */
public class GxFieldActionsCallback
{
	public static final String TAP = ".Tap";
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
		mGxActionInvoker = null;
		mItemDefinition = null;
	}

	public GxFieldActionsCallback(IActionInvoker gxActionInvoker, GxControlLayoutData itemDefinition)
	{
		mGxActionInvoker = gxActionInvoker;
		mItemDefinition = itemDefinition;
	}

	/**
	 * Update the item definition
	 * @param itemDefinition
	 */
	public void setItemData(GxControlLayoutData itemDefinition)
	{
		mItemDefinition = itemDefinition;
	}

	/**
	 * Callback to handle tap event
	 * @param status
	 * @param time
	 */
	public boolean navigationClick(int status, int time)
	{
		if (mGxActionInvoker != null)
		{
			// If return true, stop propagation.
			return invokeGXAction(TAP);
		}
		return false;
	}

    /**
     * Handle a key pressed.
     *
     * To be overriden by control implementation.
     */
    public boolean keyChar(char character, int status, int time)
    {
        return false;
    }

	/**
	 * Executes a event with no params (to be set in the screen by user)
	 * @param action
	 */
    public boolean invokeGXAction(String action)
    {
    	// Subclasses can override isActionEnabled to block normal calls; forceGXAction ignores it.
    	if (mGxActionInvoker != null && isActionEnabled())
    		return mGxActionInvoker.invokeAction(action, mItemDefinition);

    	return false;
    }

    /**
     * Forces the event execution, without checking if actions are enabled.
     */
    public boolean forceGXAction(String action)
    {
    	if (mGxActionInvoker != null)
    		return mGxActionInvoker.invokeAction(action, mItemDefinition);

    	return false;
    }

	/**
	 * Check if there is an Action event programed
	 * @param action
	 */
    public boolean hasGXAction(String action)
    {
    	if (mGxActionInvoker != null)
    		return mGxActionInvoker.hasAction(action, mItemDefinition);

    	return false;
    }

    /**
     * This base always reports that touch actions exist; subclasses may override it.
     */
    public boolean hasGxTouchAction()
    {
        return true;
    }

    protected boolean isActionEnabled()
    {
        return true;
    }
}
