// Stand-in for the handheld's API class net.rim.device.api.ui.Touchscreen: touch support is off unless the system property device.touch is true.
package net.rim.device.api.ui;

public final class Touchscreen
{
	private Touchscreen() { }

	public static boolean isSupported() { return Boolean.getBoolean("device.touch"); }
}
