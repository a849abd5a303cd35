// Stand-in for the handheld's API class net.rim.device.api.browser.field.BrowserContentChangedEvent.
package net.rim.device.api.browser.field;

public class BrowserContentChangedEvent extends Event
{
	public BrowserContentChangedEvent(BrowserContent source)
	{
		super(EVENT_BROWSER_CONTENT_CHANGED, source, source.getURL());
	}
}
