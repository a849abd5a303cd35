// Stand-in for the handheld's API class net.rim.device.api.system.RadioInfo: the simulated radio is a GPRS network.
package net.rim.device.api.system;

public final class RadioInfo
{
	public static final int NETWORK_GPRS = 3;

	private RadioInfo() { }

	/**
	 * Fixed in this stub; on the device this reports the network actually in use.
	 */
	public static int getNetworkType() { return NETWORK_GPRS; }
}
