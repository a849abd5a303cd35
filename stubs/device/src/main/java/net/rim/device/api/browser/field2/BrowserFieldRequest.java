// Stand-in for the handheld's API class net.rim.device.api.browser.field2.BrowserFieldRequest.
package net.rim.device.api.browser.field2;

import net.rim.device.api.io.http.HttpHeaders;

public class BrowserFieldRequest
{
	private final String mURL;
	private final HttpHeaders mHeaders;

	public BrowserFieldRequest(String url, HttpHeaders headers)
	{
		mURL = url;
		mHeaders = headers;
	}

	public String getURL() { return mURL; }

	/** Extra request headers, null when there are none. */
	public HttpHeaders getHeaders() { return mHeaders; }

	public String toString() { return "BrowserFieldRequest " + mURL + (mHeaders != null ? "\r\n" + mHeaders : ""); }
}
