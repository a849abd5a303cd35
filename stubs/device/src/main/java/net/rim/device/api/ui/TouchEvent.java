// Stand-in for the handheld's API class net.rim.device.api.ui.TouchEvent: one touch event with its points and gesture.
package net.rim.device.api.ui;

public final class TouchEvent
{
	public static final int GESTURE = 1;
	public static final int DOWN = 13569;
	public static final int UP = 13570;
	public static final int MOVE = 13571;
	public static final int CLICK = 13573;
	public static final int UNCLICK = 13574;
	public static final int CANCEL = 13575;
	private final int mEvent;
	private final int mX;
	private final int mY;
	private final int mTime;
	private final TouchGesture mGesture;

	public TouchEvent(int event, int x, int y, int time, TouchGesture gesture)
	{
		mEvent = event;
		mX = x;
		mY = y;
		mTime = time;
		mGesture = gesture;
	}

	public int getEvent() { return mEvent; }

	/** Coordinates of touch point 1 (the only one), relative to the field receiving the event. */
	public int getX(int touch) { return touch == 1 ? mX : -1; }

	public int getY(int touch) { return touch == 1 ? mY : -1; }

	public int getTime() { return mTime; }

	public TouchGesture getGesture() { return mGesture; }
}
