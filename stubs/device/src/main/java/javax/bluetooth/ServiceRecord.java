// Stand-in for the handheld's API interface javax.bluetooth.ServiceRecord.
package javax.bluetooth;

public interface ServiceRecord
{
	int AUTHENTICATE_NOENCRYPT = 1;

	DataElement getAttributeValue(int attrID);

	String getConnectionURL(int requiredSecurity, boolean mustBeMaster);

	RemoteDevice getHostDevice();
}
