// Stand-in for the handheld's API class net.rim.blackberry.api.blackberrymessenger.Message.
package net.rim.blackberry.api.blackberrymessenger;

public class Message
{
	private final String mContentType;
	private final byte[] mData;

	public Message(String contentType, byte[] data)
	{
		mContentType = contentType;
		mData = data;
	}

	public String toString()
	{
		return mContentType + ": " + ("text".equals(mContentType) ? new String(mData) : mData.length + " bytes");
	}
}
