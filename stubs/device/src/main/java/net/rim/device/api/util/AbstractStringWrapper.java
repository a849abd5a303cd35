// Stand-in for the handheld's API class net.rim.device.api.util.AbstractStringWrapper.
package net.rim.device.api.util;

public final class AbstractStringWrapper extends AbstractString
{
	private final String mText;

	private AbstractStringWrapper(String text)
	{
		mText = text;
	}

	public static AbstractString createInstance(String text)
	{
		return new AbstractStringWrapper(text);
	}

	public int length() { return mText.length(); }

	public char charAt(int index) { return mText.charAt(index); }

	public String toString() { return mText; }
}
