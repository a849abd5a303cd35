package com.ralvono.KnowledgeBaseNavigator5.ui;

import net.rim.device.api.math.Fixed32;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.TouchEvent;
import net.rim.device.api.ui.TouchGesture;
import net.rim.device.api.ui.XYRect;

/**
 * Turns the touch events of a field into interactions: a first contact, moves (deltas in Fixed32),
 * clicks (true when released on the field), recognized gestures, the end of the touch and its
 * cancel. Each interaction answers whether it consumed the event.
 */
public abstract class GxGestureManager
{
	private int mLastX;
	private int mLastY;

	protected abstract boolean interactionContact(int contacts, boolean isMultitouch);

	protected abstract boolean interactionMove(int dx, int dy);

	protected abstract boolean interactionScale(int newValue, int oldValue);

	protected abstract boolean interactionRotate(int angle);

	protected abstract boolean interactionClick(boolean onOwner);

	protected abstract boolean interactionGesture(Gesture gesture);

	protected abstract boolean interactionCanceled();

	protected abstract void interactionComplete();

	/**
	 * Reads only the first touch point, so a second finger is never reported. Events with no case
	 * return false.
	 */
	public boolean touchEvent(TouchEvent message, Field owner)
	{
		int x = message.getX(1);
		int y = message.getY(1);
		switch (message.getEvent())
		{
			case TouchEvent.DOWN:
				mLastX = x;
				mLastY = y;
				return interactionContact(1, false);

			case TouchEvent.MOVE:
				// Deltas are measured from the previous DOWN or MOVE. For example, last x 10 and
				// now 25 gives dx 15, passed on as Fixed32.toFP(15).
				int dx = x - mLastX;
				int dy = y - mLastY;
				mLastX = x;
				mLastY = y;
				return interactionMove(Fixed32.toFP(dx), Fixed32.toFP(dy));

			case TouchEvent.CLICK:
				// A press is never treated as on the owner; only the release position is tested.
				return interactionClick(false);

			case TouchEvent.UNCLICK:
				XYRect extent = new XYRect();
				owner.getExtent(extent);
				// Coordinates are relative to the field, so only width and height bound it. With
				// width 100, x 99 is inside and x 100 is outside.
				return interactionClick(x >= 0 && y >= 0 && x < extent.width && y < extent.height);

			case TouchEvent.GESTURE:
				return interactionGesture(new Gesture(message.getGesture()));

			case TouchEvent.UP:
				// UP is always reported unhandled, whatever interactionComplete does.
				interactionComplete();
				return false;

			case TouchEvent.CANCEL:
				return interactionCanceled();
		}
		return false;
	}

	/**
	 * A recognized gesture: its kind (TouchGesture events) and its values by key.
	 */
	public static class Gesture
	{
		private final TouchGesture mGesture;

		Gesture(TouchGesture gesture)
		{
			mGesture = gesture;
		}

		public int getEvent()
		{
			return mGesture.getEvent();
		}

		public int getGestureValue(int key)
		{
			return mGesture.getGestureValue(key);
		}
	}
}
