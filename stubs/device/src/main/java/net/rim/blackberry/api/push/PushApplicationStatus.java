// Stand-in for the handheld's API class net.rim.blackberry.api.push.PushApplicationStatus.
package net.rim.blackberry.api.push;

public class PushApplicationStatus
{
	/** Status codes as the code reads them: 0 not registered, 2 pending, 4 active, 8 failed. */
	public static final byte STATUS_NOT_REGISTERED = 0;
	public static final byte STATUS_ACTIVE = 4;

	private final byte mStatus;
	private final byte mReason;
	private final String mError;

	PushApplicationStatus(byte status, byte reason, String error)
	{
		mStatus = status;
		mReason = reason;
		mError = error;
	}

	public byte getStatus() { return mStatus; }

	public byte getReason() { return mReason; }

	public String getError() { return mError; }
}
