// Stand-in for the handheld's API interface javax.bluetooth.DiscoveryListener.
package javax.bluetooth;

public interface DiscoveryListener
{
	int INQUIRY_COMPLETED = 0;
	int SERVICE_SEARCH_COMPLETED = 1;
	int SERVICE_SEARCH_TERMINATED = 2;
	int SERVICE_SEARCH_ERROR = 3;
	int SERVICE_SEARCH_NO_RECORDS = 4;
	int SERVICE_SEARCH_DEVICE_NOT_REACHABLE = 6;

	void deviceDiscovered(RemoteDevice device, DeviceClass deviceClass);

	void inquiryCompleted(int discType);

	void servicesDiscovered(int transID, ServiceRecord[] records);

	void serviceSearchCompleted(int transID, int respCode);
}
