/*
 * Touch-enabled numeric field created without a label. Touches inside the field go to a gesture
 * manager that shares the field's action callback; unless the field is read-only, the virtual
 * keyboard is shown and the touch also reaches the base field.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.MyApplication50;
import com.ralvono.KnowledgeBaseNavigator5.ui.DefaultGestureManager;

import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.XYRect;

public class GxEditTextNumericTouch extends GxEditTextNumeric {
	

	/**
	 * Built around the initial mActions; setGxFieldActions repoints it so gestures use the same
	 * callback as keys and clicks.
	 */
	protected final DefaultGestureManager	mGestMan;

	public GxEditTextNumericTouch(
								  String value, 
								  int maxChars, 
								  long style,
								  boolean includeDecimalChar, 
								  boolean includeNegativeSign
								)
	{
		super(null,value,maxChars,style,includeDecimalChar,includeNegativeSign);
		mGestMan = new DefaultGestureManager(mActions);
	}
	public void setGxFieldActions(GxFieldActionsCallback actions)
	{
		super.setGxFieldActions(actions);
		mGestMan.setActionsManager(actions);
	}
	protected boolean touchEvent(TouchEvent message)
	{
		// If we got a touch event, check wether it was on the single
		//  field or not.

		int xClick =  message.getX(1);
		int yClick =  message.getY(1);
		XYRect fieldRange = new XYRect();
		getExtent(fieldRange);

		// The extent is moved to the origin so it can be tested against the field-relative touch
		// point.
		fieldRange.x = 0;
		fieldRange.y = 0;

		if (fieldRange.contains(xClick,yClick))
		{
			boolean bContinue = mGestMan.touchEvent(message, this);
			
			if (!mIsReadOnly)
				
				MyApplication50.showVirtualKeybord(this);

							
			// Consumed if the gesture manager consumed it; otherwise only a field that is not
			// read-only passes the touch to the base field.
			return bContinue || (!mIsReadOnly && super.touchEvent(message));
		}
		else
		{
			return super.touchEvent(message);
		}
	}



}
