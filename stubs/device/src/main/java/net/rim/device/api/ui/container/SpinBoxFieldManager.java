// Stand-in for the handheld's API class net.rim.device.api.ui.container.SpinBoxFieldManager: spin boxes side by side.
package net.rim.device.api.ui.container;

public class SpinBoxFieldManager extends HorizontalFieldManager
{
	private int mVisibleRows = 1;
	private boolean mClickToLock;

	public SpinBoxFieldManager()
	{
		this(0L);
	}

	public SpinBoxFieldManager(long style)
	{
		super(style);
	}

	public void setVisibleRows(int rows) { mVisibleRows = rows; }

	public int getVisibleRows() { return mVisibleRows; }

	public void setClickToLock(boolean clickToLock) { mClickToLock = clickToLock; }

	public boolean isClickToLock() { return mClickToLock; }
}
