// Stand-in for the handheld's API interface net.rim.device.api.ui.FocusChangeListener: told when a field gains or loses focus.
package net.rim.device.api.ui;

public interface FocusChangeListener
{
	int FOCUS_GAINED = 1;
	/**
	 * This stub has no FOCUS_CHANGED constant, unlike the handheld's interface.
	 */
	int FOCUS_LOST = 3;

	void focusChanged(Field field, int eventType);
}
