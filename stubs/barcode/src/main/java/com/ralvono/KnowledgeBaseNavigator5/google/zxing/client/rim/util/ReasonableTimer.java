// Stand-in for the barcode reader's handheld glue: times a decode and tells whether it took a reasonable time.
package com.ralvono.KnowledgeBaseNavigator5.google.zxing.client.rim.util;

public final class ReasonableTimer
{
	/** Longest decode, in milliseconds, that still counts as reasonable. */
	public static final long REASONABLE_MILLIS = 2000;

	private final long mStart = System.currentTimeMillis();
	private long mEnd = -1;

	public void finished()
	{
		mEnd = System.currentTimeMillis();
	}

	/** Before finished() the time so far counts. */
	public boolean wasResonableTime()
	{
		long end = (mEnd >= 0 ? mEnd : System.currentTimeMillis());
		return end - mStart <= REASONABLE_MILLIS;
	}
}
