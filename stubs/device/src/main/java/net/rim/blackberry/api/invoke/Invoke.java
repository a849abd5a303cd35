// Stand-in for the handheld's API class net.rim.blackberry.api.invoke.Invoke: the invoked application is logged, as none runs here.
package net.rim.blackberry.api.invoke;

public final class Invoke
{
	/** Application types; the code writes 1 for the calendar, 2 for messages and 4 for the phone. */
	public static final int APP_TYPE_ADDRESSBOOK = 0;
	public static final int APP_TYPE_CAMERA = 3;

	private Invoke()
	{
	}

	public static void invokeApplication(int appType, ApplicationArguments args)
	{
		System.out.println("[device] invoke application " + appType + ": " + args);
	}
}
