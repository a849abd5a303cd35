// Stand-in for the handheld's API class net.rim.device.api.system.SIMCardInfo: the subscriber identity (digits, one per byte) set by the system property device.imsi.
package net.rim.device.api.system;

public final class SIMCardInfo
{
	private SIMCardInfo() { }

	static byte[] imsi()
	{
		String digits = System.getProperty("device.imsi", "310150123456789");
		byte[] b = new byte[digits.length()];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) (digits.charAt(i) - '0');
		return b;
	}

	public static byte[] getIMSI() { return imsi(); }
}
