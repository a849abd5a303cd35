// Stand-in for the handheld's API class net.rim.device.api.browser.field.Event: something the rendering engine tells its application.
package net.rim.device.api.browser.field;

public class Event
{
	/** Event ids as the code reads them: 10001 content changed, 10006 redirect, 10010 URL requested. */
	public static final int EVENT_BROWSER_CONTENT_CHANGED = 10001;
	public static final int EVENT_REDIRECT = 10006;
	public static final int EVENT_URL_REQUESTED = 10010;
	public static final int EVENT_IMAGE = 10011;
	public static final int STATUS_SUCCESS = 0;

	private final int mUID;
	private final Object mSource;
	private final String mSourceURL;

	protected Event(int uid, Object source, String sourceURL)
	{
		mUID = uid;
		mSource = source;
		mSourceURL = sourceURL;
	}

	/** An event carrying loaded data (e.g. an image fetched for the page at referrer). */
	public Event(int uid, int status, String url, String referrer, Object data, byte[] bytes, int offset, int length)
	{
		this(uid, data, url);
	}

	public int getUID() { return mUID; }

	public Object getSource() { return mSource; }

	public String getSourceURL() { return mSourceURL; }
}
