// Stand-in for the handheld's API class net.rim.blackberry.api.mail.SupportedAttachmentPart.
package net.rim.blackberry.api.mail;

public class SupportedAttachmentPart extends BodyPart
{
	private final String mType;
	private final String mName;
	private final byte[] mData;

	public SupportedAttachmentPart(Multipart parent, String contentType, String name, byte[] data)
	{
		super(parent);
		mType = contentType;
		mName = name;
		mData = data;
	}

	public String toString() { return "[attachment " + mName + ", " + mType + ", " + mData.length + " bytes]"; }
}
