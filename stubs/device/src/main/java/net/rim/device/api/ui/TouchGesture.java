// Stand-in for the handheld's API class net.rim.device.api.ui.TouchGesture: a recognised gesture of a touch event.
package net.rim.device.api.ui;

public final class TouchGesture
{
	public static final int HOVER = 0;
	public static final int TAP = 2;
	public static final int DOUBLE_TAP = 3;
	public static final int SWIPE = 13572;
	private final int mEvent;
	private final int mValue;

	public TouchGesture(int event, int value)
	{
		mEvent = event;
		mValue = value;
	}

	public int getEvent() { return mEvent; }

	public int getGestureValue(int key) { return mValue; }
}
