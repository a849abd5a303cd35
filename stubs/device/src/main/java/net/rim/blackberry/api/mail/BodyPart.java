// Stand-in for the handheld's API class net.rim.blackberry.api.mail.BodyPart.
package net.rim.blackberry.api.mail;

public abstract class BodyPart
{
	BodyPart(Multipart parent)
	{
	}
}
