// Stand-in for the handheld's API class net.rim.device.api.ui.TouchGesture: a recognised gesture of a touch event.
package net.rim.device.api.ui;

public final class TouchGesture
{
	private final int mEvent;
	private final int mValue;

	public TouchGesture(int event, int value)
	{
		mEvent = event;
		mValue = value;
	}

	public int getEvent() { return mEvent; }

	/**
	 * The key is ignored in this stub, so every key gives the same value; the real class returns
	 * the value for the key asked for.
	 */
	public int getGestureValue(int key) { return mValue; }
}
