// Stand-in for the handheld's API class javax.bluetooth.BluetoothStateException.
package javax.bluetooth;

import java.io.IOException;

public class BluetoothStateException extends IOException
{
	public BluetoothStateException(String message)
	{
		super(message);
	}
}
