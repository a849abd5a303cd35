// Stand-in for the handheld's API class net.rim.blackberry.api.mail.AddressException.
package net.rim.blackberry.api.mail;

public class AddressException extends Exception
{
	public AddressException(String message)
	{
		super(message);
	}
}
