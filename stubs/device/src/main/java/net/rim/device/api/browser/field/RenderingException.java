// Stand-in for the handheld's API class net.rim.device.api.browser.field.RenderingException.
package net.rim.device.api.browser.field;

public class RenderingException extends Exception
{
	public RenderingException(String message)
	{
		super(message);
	}
}
