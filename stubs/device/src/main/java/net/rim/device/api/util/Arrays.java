// Stand-in for the handheld's API class net.rim.device.api.util.Arrays.
package net.rim.device.api.util;

public final class Arrays
{
	private Arrays()
	{
	}

	/** True when both are null or hold the same values in the same order. */
	public static boolean equals(int[] a, int[] b)
	{
		return java.util.Arrays.equals(a, b);
	}
}
