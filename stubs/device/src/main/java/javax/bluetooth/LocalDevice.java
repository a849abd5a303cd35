// Stand-in for the handheld's API class javax.bluetooth.LocalDevice.
package javax.bluetooth;

public class LocalDevice
{
	private static final LocalDevice sInstance = new LocalDevice();
	private final DiscoveryAgent mAgent = new DiscoveryAgent();

	private LocalDevice()
	{
	}

	/**
	 * Never throws here, unlike JSR-82, which throws when the stack cannot start.
	 */
	public static LocalDevice getLocalDevice() throws BluetoothStateException
	{
		return sInstance;
	}

	public DiscoveryAgent getDiscoveryAgent() { return mAgent; }
}
