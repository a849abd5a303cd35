// Stand-in for the handheld's API class net.rim.device.api.lbs.LocatorException.
package net.rim.device.api.lbs;

public class LocatorException extends Exception
{
	public LocatorException(String message)
	{
		super(message);
	}
}
