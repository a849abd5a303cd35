// Stand-in for the handheld's API class net.rim.blackberry.api.blackberrymessenger.MessengerContact.
package net.rim.blackberry.api.blackberrymessenger;

public class MessengerContact
{
	private final String mName;
	private final Session mSession = new Session(this);

	MessengerContact(String name)
	{
		mName = name;
	}

	public Session getSession() { return mSession; }

	public String toString() { return mName; }
}
