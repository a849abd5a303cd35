package com.ralvono.KnowledgeBaseNavigator5.controls;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.TouchEvent;

public class DashboardTableActionTouchable extends DashboardTableAction
{

	public DashboardTableActionTouchable(GxScrollingTextBox actionText, Field actionIcon, long mStyle)
	{
		super(actionText, actionIcon, mStyle);
	}
	protected boolean touchEvent(TouchEvent message)
	{
		// Focus moves to the inner null field first so the highlight is shown before the tap is
		// handled.
		super.mNullField.setFocus();
		// taps and clicks are handled as navigation clicks
		switch(message.getEvent())
		{
		// A GESTURE with gesture event 2 and a CLICK trigger an action; any other event
		// falls through to default handling.
		case TouchEvent.GESTURE:
			switch(message.getGesture().getEvent())
			{
				case 2:
					return navigationClick(1073741824, 0);
			}
			break;
		case TouchEvent.CLICK:
			return navigationClick(1073741824, 0);
		}
		
		return super.touchEvent(message);
		
	}
}
