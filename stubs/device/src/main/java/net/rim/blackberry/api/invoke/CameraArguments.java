// Stand-in for the handheld's API class net.rim.blackberry.api.invoke.CameraArguments.
package net.rim.blackberry.api.invoke;

public class CameraArguments extends ApplicationArguments
{
	public CameraArguments()
	{
		super("camera");
	}
}
