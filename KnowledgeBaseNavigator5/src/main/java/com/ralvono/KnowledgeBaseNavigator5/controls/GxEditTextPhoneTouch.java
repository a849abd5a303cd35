/*
 * Adds touch handling to the phone edit field. Touches inside the field go first to a
 * DefaultGestureManager that shares the field's actions callback, and then to the base field
 * handler when the field is editable.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.MyApplication50;
import com.ralvono.KnowledgeBaseNavigator5.ui.DefaultGestureManager;

import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.XYRect;

public class GxEditTextPhoneTouch extends GxEditTextPhone
{
	protected final DefaultGestureManager mGestMan;

	public GxEditTextPhoneTouch(String value, int maxChars, long style)
	{
		super(value,maxChars, style);
		mGestMan = new DefaultGestureManager(mActions);
	}

	/**
	 * Set gx actions manager
	 */
	public void setGxFieldActions(GxFieldActionsCallback actions)
	{
		super.setGxFieldActions(actions);
		// Keeps the gesture manager on the same callback, because it was built with the one that
		// existed at construction.
		mGestMan.setActionsManager(actions);
	}

	protected boolean touchEvent(TouchEvent event)
	{
		int x = event.getX(1);
		int y = event.getY(1);

		XYRect mRect = new XYRect();
		getExtent(mRect);
		// Resets the origin so the rectangle covers the field's own area, from (0,0) to its width
		// and height, before the point test.
		mRect.x = 0;
		mRect.y = 0;
		if(mRect.contains(x, y))
		{
			boolean consumed = mGestMan.touchEvent(event, this);
			if (!this.mIsReadOnly)
				MyApplication50.showVirtualKeybord(this);

			// Read-only fields return true only when the gesture manager consumed the event; the
			// base handler is skipped for them.
			if (consumed || (!this.mIsReadOnly && super.touchEvent(event)))
        	{
        		return true;
        	}
			else
				return false;
		}
		else
		{
			return super.touchEvent(event);

		}
	}

}
