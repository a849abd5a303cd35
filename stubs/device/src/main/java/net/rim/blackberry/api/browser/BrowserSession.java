// Stand-in for the handheld's API class net.rim.blackberry.api.browser.BrowserSession: pages are logged, as no browser runs here.
package net.rim.blackberry.api.browser;

public class BrowserSession
{
	BrowserSession()
	{
	}

	public void displayPage(String url)
	{
		System.out.println("[device] browser displays " + url);
	}
}
