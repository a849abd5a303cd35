// Stand-in for the handheld's API class net.rim.device.api.system.ControlledAccessException: access to a protected API was refused.
package net.rim.device.api.system;

public class ControlledAccessException extends SecurityException
{
	public ControlledAccessException() { }

	public ControlledAccessException(String message) { super(message); }
}
