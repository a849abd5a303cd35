// Stand-in for the handheld's API class net.rim.blackberry.api.browser.Browser.
package net.rim.blackberry.api.browser;

public final class Browser
{
	private static final BrowserSession sDefault = new BrowserSession();

	private Browser()
	{
	}

	public static BrowserSession getDefaultSession() { return sDefault; }

	/** The session of the browser configuration with this service record uid (all pages are logged the same way here). */
	public static BrowserSession getSession(String uid) { return new BrowserSession(); }
}
