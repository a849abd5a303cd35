// Stand-in for the handheld's API class net.rim.device.api.ui.MenuItem: a menu command with its text and order.
package net.rim.device.api.ui;

public abstract class MenuItem implements Runnable
{
	private String mText;
	private final int mOrdinal;

	/**
	 * Priority is ignored here, unlike the handheld's MenuItem, which keeps it.
	 */
	public MenuItem(String text, int ordinal, int priority)
	{
		mText = text;
		mOrdinal = ordinal;
	}

	public String toString() { return mText; }

	public int getOrdinal() { return mOrdinal; }

	public abstract void run();
}
