// Stand-in for the handheld's API class net.rim.device.api.browser.field.RequestedResource: a resource a page needs (e.g. an image).
package net.rim.device.api.browser.field;

import net.rim.device.api.io.http.HttpHeaders;
import net.rim.device.api.ui.Field;

public class RequestedResource
{
	private final String mUrl;
	private final HttpHeaders mHeaders;
	private final byte[] mPostData;
	private final String mReferrer;
	private final boolean mCacheOnly;
	private final RenderingApplication mApplication;

	/** field is where the resource will be shown. */
	public RequestedResource(String url, HttpHeaders headers, byte[] postData, String referrer, Field field, boolean cacheOnly, RenderingApplication application)
	{
		mUrl = url;
		mHeaders = headers != null ? headers : new HttpHeaders();
		mPostData = postData;
		mReferrer = referrer;
		mCacheOnly = cacheOnly;
		mApplication = application;
	}

	public String getUrl() { return mUrl; }

	public HttpHeaders getRequestHeaders() { return mHeaders; }

	public byte[] getPostData() { return mPostData; }

	public String getReferrer() { return mReferrer; }

	public boolean isCacheOnly() { return mCacheOnly; }

	public RenderingApplication getApplication() { return mApplication; }
}
