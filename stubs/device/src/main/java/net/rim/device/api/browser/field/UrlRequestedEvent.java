// Stand-in for the handheld's API class net.rim.device.api.browser.field.UrlRequestedEvent.
package net.rim.device.api.browser.field;

import net.rim.device.api.io.http.HttpHeaders;

public class UrlRequestedEvent extends Event
{
	private final String mURL;
	private final HttpHeaders mHeaders;
	private final byte[] mPostData;

	public UrlRequestedEvent(Object source, String url, HttpHeaders headers, byte[] postData)
	{
		super(EVENT_URL_REQUESTED, source, url);
		mURL = url;
		mHeaders = headers;
		mPostData = postData;
	}

	public String getURL() { return mURL; }

	public HttpHeaders getHeaders() { return mHeaders; }

	public byte[] getPostData() { return mPostData; }
}
