// Stand-in for the handheld's API class net.rim.device.api.system.WLANInfo: the wireless LAN is connected.
package net.rim.device.api.system;

public final class WLANInfo
{
	public static final int WLAN_STATE_CONNECTED = 4620;

	private WLANInfo() { }

	/**
	 * Fixed in this stub; on the device this reports the current connection state.
	 */
	public static int getWLANState() { return WLAN_STATE_CONNECTED; }
}
