// Stand-in for the handheld's API class net.rim.device.api.system.SIMCardInfo: the subscriber identity set by the system property device.imsi.
package net.rim.device.api.system;

public final class SIMCardInfo
{
	private SIMCardInfo() { }

	static String imsi() { return System.getProperty("device.imsi", "310150123456789"); }

	public static String getIMSI() { return imsi(); }
}
