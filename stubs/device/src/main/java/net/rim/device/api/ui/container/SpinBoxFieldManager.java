// Stand-in for the handheld's API class net.rim.device.api.ui.container.SpinBoxFieldManager: spin boxes side by side.
package net.rim.device.api.ui.container;

public class SpinBoxFieldManager extends HorizontalFieldManager
{
	public SpinBoxFieldManager(long style)
	{
		super(style);
	}

	/**
	 * Both setters do nothing here; the real manager sets its visible rows and click-to-lock.
	 */
	public void setVisibleRows(int rows) { }

	public void setClickToLock(boolean clickToLock) { }
}
