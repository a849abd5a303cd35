// Stand-in for the handheld's API class net.rim.blackberry.api.phone.Phone: one voice line whose number is the system property device.phone.
package net.rim.blackberry.api.phone;

public final class Phone
{
	private static final int LINE_ID = 1;

	private Phone()
	{
	}

	/** The device number (system property device.phone, empty when unset). */
	public static String getDevicePhoneNumber(boolean format)
	{
		// format is ignored; the real call formats on true.
		return System.getProperty("device.phone", "");
	}

	public static int[] getLineIds()
	{
		return new int[] { LINE_ID };
	}

	/** Line types; the code reads 1 as the line to use first and 2 as the fallback. */
	public static int getLineType(int lineId)
	{
		return 1;
	}

	public static String getLineNumber(int lineId)
	{
		return getDevicePhoneNumber(false);
	}
}
