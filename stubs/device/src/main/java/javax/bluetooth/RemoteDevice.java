// Stand-in for the handheld's API class javax.bluetooth.RemoteDevice.
package javax.bluetooth;

import java.io.IOException;

public class RemoteDevice
{
	private final String mAddress;
	private final String mName;

	protected RemoteDevice(String address, String name)
	{
		mAddress = address;
		mName = name;
	}

	public String getBluetoothAddress() { return mAddress; }

	public String getFriendlyName(boolean alwaysAsk) throws IOException { return mName; }
}
