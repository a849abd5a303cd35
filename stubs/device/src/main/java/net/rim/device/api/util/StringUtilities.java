// Stand-in for the handheld's API class net.rim.device.api.util.StringUtilities.
package net.rim.device.api.util;

public final class StringUtilities
{
	private StringUtilities()
	{
	}

	public static boolean startsWithIgnoreCase(String s, String prefix)
	{
		return s.regionMatches(true, 0, prefix, 0, prefix.length());
	}
}
