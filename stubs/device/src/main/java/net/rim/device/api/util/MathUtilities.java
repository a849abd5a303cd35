// Stand-in for the handheld's API class net.rim.device.api.util.MathUtilities.
package net.rim.device.api.util;

public final class MathUtilities
{
	private MathUtilities()
	{
	}

	public static double log(double d) { return Math.log(d); }

	public static double exp(double d) { return Math.exp(d); }

	public static double atan(double d) { return Math.atan(d); }

	public static double pow(double base, double exponent) { return Math.pow(base, exponent); }
}
