// Stand-in for the handheld's API class net.rim.device.api.math.Fixed32: 16.16 fixed-point numbers.
package net.rim.device.api.math;

public final class Fixed32
{
	public static final int ONE = 0x10000;

	private Fixed32() { }

	public static int toFP(int i) { return i << 16; }

	public static int toInt(int fp) { return fp / ONE; }

	public static int parseFixed32(String s) throws NumberFormatException
	{
		return (int) Math.round(Double.parseDouble(s.trim()) * ONE);
	}
}
