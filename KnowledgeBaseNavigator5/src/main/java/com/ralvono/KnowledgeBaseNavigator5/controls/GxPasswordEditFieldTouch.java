/*
 * Touch-screen variant of the password field. Touches inside the field go to a gesture manager,
 * and when the field is editable they bring up the virtual keyboard.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.MyApplication50;
import com.ralvono.KnowledgeBaseNavigator5.ui.DefaultGestureManager;

import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.XYRect;

public class GxPasswordEditFieldTouch extends GxPasswordEditField 
{
	public GxPasswordEditFieldTouch(String value, int maxChars, long style,boolean signed, boolean decimal) 
	{
		super(value, maxChars, style,signed,decimal);		
	}

	//Reference to the Default Actions Manager.
	final protected DefaultGestureManager mGestMan;
	
	{
		// The initializer runs after the superclass constructor, so mActions already holds the
		// default callback; setGxFieldActions keeps the manager in step whenever the callback is
		// replaced.
		mGestMan = new DefaultGestureManager(mActions);
		
	}
	
	@Override
	public void setGxFieldActions(GxFieldActionsCallback actions)
	{
		super.setGxFieldActions(actions);
		mGestMan.setActionsManager(actions);
	}
	
	@Override
	protected boolean touchEvent(TouchEvent message) 
	{
		// Takes the first touch point and tests it against a rectangle at the origin with the
		// field's extent size. A touch outside that rectangle goes straight to the platform
		// handler.
		int x = message.getX(1);
		int y = message.getY(1);
		XYRect rect = new XYRect();
		rect.width = this.getExtent().width;
		rect.height = this.getExtent().height;
		rect.x = 0;
		rect.y = 0;
			
		if (rect.contains (x,y)) 
		{		
			boolean eventHandled = mGestMan.touchEvent(message, this);
			
			//Shows the virtual keyboard in case it's hidden.
			if(super.mEnabled)
			{
				MyApplication50.showVirtualKeybord(this);
			}
			return eventHandled || (super.mEnabled && super.touchEvent(message));
		} 
		else 
		{
			return super.touchEvent(message);
		}		
	}
}
