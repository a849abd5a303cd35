// Stand-in for the handheld's API class net.rim.device.api.system.CDMAInfo: the subscriber identity of the simulated radio.
package net.rim.device.api.system;

public final class CDMAInfo
{
	private CDMAInfo() { }

	public static byte[] getIMSI() { return SIMCardInfo.imsi(); }
}
