/*
 * A label that passes every touch inside its own area to a gesture manager, with no check on which
 * actions are present; touches outside go to the superclass.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.ui.DefaultGestureManager;

import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.XYRect;

public class GxTextblockTouch extends GxLabelField {

	protected final DefaultGestureManager mGestMan = new DefaultGestureManager(mActions);

	public GxTextblockTouch(Object text, long style) {
		super(text, style);
	}

	@Override
	public void setGxFieldActions(com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback actions)
	{
		super.setGxFieldActions(actions);
		mGestMan.setActionsManager(actions);
	}

	protected boolean touchEvent(TouchEvent message) {
		int x = message.getX(1);
		int y = message.getY(1);

		XYRect fext = new XYRect();
		getExtent(fext);
		// The origin is zeroed so the test uses field-relative bounds.
		fext.x = 0;
		fext.y = 0;

		// For a touch inside, the gesture manager's result is returned and the superclass never
		// sees the touch.
		if (fext.contains(x, y))
			return mGestMan.touchEvent(message, this);
		else
			return super.touchEvent(message);

	}

	
}
