/*
 * Touch variant of the date picker. When the actions callback has touch actions, it sends touches
 * inside the field to a DefaultGestureManager and reports value changes as they happen during
 * manipulation; otherwise touches go straight to the base behaviour.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.ui.DefaultGestureManager;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.XYRect;

public class GxDatePickerTouch extends GxDatePicker {
	protected final DefaultGestureManager	mGestMan;
	/**
	 * Recomputed whenever the actions callback is replaced, so it always reflects the current
	 * callback.
	 */
	protected boolean									mUseGestManager;

	public GxDatePickerTouch(short type, String name, String value, long style) {
		super(type, name, value, style);
		
        // Gesture manager for the field's custom touch actions.
        mGestMan = new DefaultGestureManager(mActions);
        mUseGestManager = mActions.hasGxTouchAction();
	}

	@Override
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		super.setGxFieldActions(actions);
		
        mGestMan.setActionsManager(actions);
        mUseGestManager = mActions.hasGxTouchAction();
	}
	
	protected boolean touchEvent(TouchEvent message) {
		if (mUseGestManager) {
			int xTouch = message.getX(1);
			int yTouch = message.getY(1);
			XYRect newRect = new XYRect();
			((Field) this).getExtent(newRect);
			newRect.x = 0;
			newRect.y = 0;
			if (newRect.contains(xTouch, yTouch)) {
				mGestMan.touchEvent(message, this);
			}
			
			boolean enabled = isEditable();
			
	        // Send value changes as they happen, that is, during manipulation. 
			if (mOldVisualValue == null && enabled)
				mOldVisualValue = getGx_Value();
	
			boolean handled = super.touchEvent(message);
			
			// The stored old value is cleared only when the touch was handled on an editable
			// field; otherwise it carries over to the next event.
			if (handled && enabled) {
				String newVisualValue = getGx_Value();
				if (!mOldVisualValue.equals(newVisualValue))
					doValueChanged();

				mOldVisualValue = null;
			}
			
			return handled;
		} else
			return super.touchEvent(message);
	}
}
