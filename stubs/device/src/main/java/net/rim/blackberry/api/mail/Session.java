// Stand-in for the handheld's API class net.rim.blackberry.api.mail.Session: the one mail account of the device.
package net.rim.blackberry.api.mail;

public class Session
{
	private static final Session sDefault = new Session();
	private final Store mStore = new Store();

	private Session()
	{
	}

	public static Session getDefaultInstance() { return sDefault; }

	public Store getStore() { return mStore; }
}
