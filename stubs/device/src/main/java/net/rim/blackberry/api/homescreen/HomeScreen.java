// Stand-in for the handheld's API class net.rim.blackberry.api.homescreen.HomeScreen.
package net.rim.blackberry.api.homescreen;

public final class HomeScreen
{
	private HomeScreen()
	{
	}

	/** Logs the new background, as no home screen runs here. */
	public static void setBackgroundImage(String path)
	{
		System.out.println("[device] home screen background " + path);
	}
}
