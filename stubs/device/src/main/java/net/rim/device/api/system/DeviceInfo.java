// Stand-in for the handheld's API class net.rim.device.api.system.DeviceInfo: a simulator with fixed identity.
package net.rim.device.api.system;

public final class DeviceInfo
{
	public static final int BSTAT_IS_USING_EXTERNAL_POWER = 16;

	private DeviceInfo() { }

	public static boolean isSimulator() { return true; }

	public static int getDeviceId() { return Integer.parseInt(System.getProperty("device.id", "2100000A"), 16); }

	public static String getDeviceName() { return System.getProperty("device.name", "Simulator"); }

	public static String getPlatformVersion() { return System.getProperty("device.platform", "5.0.0"); }

	public static int getBatteryStatus() { return BSTAT_IS_USING_EXTERNAL_POWER; }
}
