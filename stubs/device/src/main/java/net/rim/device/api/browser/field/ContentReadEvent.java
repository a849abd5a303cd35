// Stand-in for the handheld's API class net.rim.device.api.browser.field.ContentReadEvent: a page has been read.
package net.rim.device.api.browser.field;

public class ContentReadEvent extends Event
{
	public static final int EVENT_CONTENT_READ = 10002;

	public ContentReadEvent(Object source, String url)
	{
		super(EVENT_CONTENT_READ, source, url);
	}
}
