// Stand-in for the handheld's API class net.rim.blackberry.api.mail.TextBodyPart.
package net.rim.blackberry.api.mail;

public class TextBodyPart extends BodyPart
{
	private final String mText;

	public TextBodyPart(Multipart parent, String text)
	{
		super(parent);
		mText = text;
	}

	public String toString() { return mText; }
}
