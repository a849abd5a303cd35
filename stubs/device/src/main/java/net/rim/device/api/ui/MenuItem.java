// Stand-in for the handheld's API class net.rim.device.api.ui.MenuItem: a menu command with its text, order and priority.
package net.rim.device.api.ui;

public abstract class MenuItem implements Runnable
{
	private String mText;
	private final int mOrdinal;
	private final int mPriority;

	public MenuItem(String text, int ordinal, int priority)
	{
		mText = text;
		mOrdinal = ordinal;
		mPriority = priority;
	}

	public String toString() { return mText; }

	public void setText(String text) { mText = text; }

	public int getOrdinal() { return mOrdinal; }

	public int getPriority() { return mPriority; }

	public abstract void run();
}
