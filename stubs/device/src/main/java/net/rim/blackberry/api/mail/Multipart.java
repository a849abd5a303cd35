// Stand-in for the handheld's API class net.rim.blackberry.api.mail.Multipart.
package net.rim.blackberry.api.mail;

import java.util.ArrayList;
import java.util.List;

public class Multipart
{
	private final List<BodyPart> mParts = new ArrayList<BodyPart>();

	public Multipart()
	{
	}

	public void addBodyPart(BodyPart part) { mParts.add(part); }

	public String toString() { return mParts.toString(); }
}
