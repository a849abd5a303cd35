// Stand-in for the handheld's API interface net.rim.device.api.browser.field.RenderingApplication: what the rendering engine asks of its application.
package net.rim.device.api.browser.field;

import javax.microedition.io.HttpConnection;

public interface RenderingApplication
{
	Object eventOccurred(Event event);

	int getAvailableHeight(BrowserContent content);

	int getAvailableWidth(BrowserContent content);

	String getHTTPCookie(String url);

	int getHistoryPosition(BrowserContent content);

	HttpConnection getResource(RequestedResource resource, BrowserContent referrer);

	void invokeRunnable(Runnable runnable);
}
