// Stand-in for the handheld's API class net.rim.device.api.system.GPRSInfo: the equipment identity of the simulated radio.
package net.rim.device.api.system;

public final class GPRSInfo
{
	private GPRSInfo() { }

	public static byte[] getIMEI()
	{
		String digits = System.getProperty("device.imei", "004999010640000");
		byte[] b = new byte[digits.length()];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) (digits.charAt(i) - '0');
		return b;
	}

	public static String imeiToString(byte[] imei, boolean dotted)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < imei.length; i++)
		{
			if (dotted && i > 0 && (i == 2 || i == 8 || i == 14))
				sb.append('.');
			sb.append((char) ('0' + imei[i]));
		}
		return sb.toString();
	}
}
