/*
 * A text field that hands touches inside its own area to a gesture manager when its actions
 * include a touch action; otherwise touches go straight to the superclass.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.MyApplication50;
import com.ralvono.KnowledgeBaseNavigator5.ui.DefaultGestureManager;

import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.XYRect;

public class GxTextFieldTouch extends GxEditText {
	
	protected final DefaultGestureManager mGestMan = new DefaultGestureManager(mActions);
	/**
	 * Computed from the actions present at construction and recomputed whenever setGxFieldActions
	 * replaces them.
	 */
	protected boolean mUseGestManager = mActions.hasGxTouchAction();

	public GxTextFieldTouch(int maxLength, long style, boolean supportsRichInput) {
		super(null, "", maxLength, style, supportsRichInput);
	}
	
	@Override
	public void setGxFieldActions(GxFieldActionsCallback actions)
	{
		super.setGxFieldActions(actions);
		mGestMan.setActionsManager(actions);
		mUseGestManager = mActions.hasGxTouchAction();
	}

	protected boolean touchEvent(TouchEvent message) {

		if (mUseGestManager)
		{
			int x = message.getX(1);
			int y = message.getY(1);

			XYRect fext = new XYRect();
			getExtent(fext);
			// The origin is zeroed so the test uses field-relative bounds.
			fext.x = 0; fext.y = 0;

			if (fext.contains(x, y))
			{
				boolean dataProccessed = mGestMan.touchEvent(message, this);
				// Editable fields bring up the virtual keyboard on every touch inside the field.
				if (!mIsReadOnly)
					MyApplication50.showVirtualKeybord(this);			
				// A read-only field returns true only when the gesture manager handled the touch;
				// an editable one also falls back to the superclass.
				return dataProccessed || (!mIsReadOnly && super.touchEvent(message));
			}
		}

		return super.touchEvent(message);
	}

}
