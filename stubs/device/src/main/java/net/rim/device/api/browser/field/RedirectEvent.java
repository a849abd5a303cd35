// Stand-in for the handheld's API class net.rim.device.api.browser.field.RedirectEvent.
package net.rim.device.api.browser.field;

public class RedirectEvent extends Event
{
	private final int mType;
	private final String mLocation;

	/** type as the code reads it: 0 an HTTP redirect (source is the connection), 1 a timed one, 3 a client pull. */
	public RedirectEvent(Object source, String sourceURL, int type, String location)
	{
		super(EVENT_REDIRECT, source, sourceURL);
		mType = type;
		mLocation = location;
	}

	public int getType() { return mType; }

	public String getLocation() { return mLocation; }
}
