// Stand-in for the handheld's API class net.rim.device.api.servicebook.ServiceRecord: one transport configuration of the service book.
package net.rim.device.api.servicebook;

public class ServiceRecord
{
	private final String mCid;
	private final String mUid;

	ServiceRecord(String cid, String uid)
	{
		mCid = cid;
		mUid = uid;
	}

	public String getCid() { return mCid; }

	public String getUid() { return mUid; }

	/**
	 * Always true in this stub; on the device a service record can be invalid.
	 */
	public boolean isValid() { return true; }

	public boolean isDisabled() { return false; }
}
