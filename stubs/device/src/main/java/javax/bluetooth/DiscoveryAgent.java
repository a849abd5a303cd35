// Stand-in for the handheld's API class javax.bluetooth.DiscoveryAgent: no other device is in range here, so inquiries and searches end empty.
package javax.bluetooth;

public class DiscoveryAgent
{
	public static final int CACHED = 0;
	public static final int GIAC = 0x9E8B33;

	private int mNextTransaction = 1;

	DiscoveryAgent()
	{
	}

	/** Known devices of the given kind; null when there are none. */
	public RemoteDevice[] retrieveDevices(int option)
	{
		return null;
	}

	/** Starts an inquiry; the listener hears on another thread that it completed without finding devices. */
	public boolean startInquiry(int accessCode, final DiscoveryListener listener) throws BluetoothStateException
	{
		later(new Runnable() { public void run() { listener.inquiryCompleted(DiscoveryListener.INQUIRY_COMPLETED); } });
		return true;
	}

	/** Starts a service search; the listener hears on another thread that the device was not reachable. */
	public synchronized int searchServices(int[] attrSet, UUID[] uuidSet, RemoteDevice device, final DiscoveryListener listener) throws BluetoothStateException
	{
		final int id = mNextTransaction++;
		later(new Runnable() { public void run() { listener.serviceSearchCompleted(id, DiscoveryListener.SERVICE_SEARCH_DEVICE_NOT_REACHABLE); } });
		return id;
	}

	private static void later(Runnable r)
	{
		Thread t = new Thread(r, "bluetooth discovery");
		t.setDaemon(true);
		t.start();
	}
}
