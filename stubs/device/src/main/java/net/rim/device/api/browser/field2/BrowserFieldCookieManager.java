// Stand-in for the handheld's API interface net.rim.device.api.browser.field2.BrowserFieldCookieManager.
package net.rim.device.api.browser.field2;

import java.io.IOException;

import javax.microedition.io.HttpConnection;

public interface BrowserFieldCookieManager
{
	void addCookiesToRequest(String url, HttpConnection connection) throws IOException;

	String getCookie(String url);

	void setCookie(String url, String cookie);
}
