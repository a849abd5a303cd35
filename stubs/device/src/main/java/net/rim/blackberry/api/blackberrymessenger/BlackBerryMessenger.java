// Stand-in for the handheld's API class net.rim.blackberry.api.blackberrymessenger.BlackBerryMessenger: one contact, named by the system property device.messenger.contact.
package net.rim.blackberry.api.blackberrymessenger;

import net.rim.device.api.system.ApplicationDescriptor;

public class BlackBerryMessenger
{
	private static final BlackBerryMessenger sInstance = new BlackBerryMessenger();

	private BlackBerryMessenger()
	{
	}

	public static BlackBerryMessenger getInstance() { return sInstance; }

	/** No other party asks for sessions here, so the listener is never called. */
	public void addSessionRequestListener(SessionRequestListener listener, ApplicationDescriptor descriptor)
	{
	}

	/** The contact the user picks: device.messenger.contact, or null (nothing picked) when unset. */
	public MessengerContact chooseContact()
	{
		String name = System.getProperty("device.messenger.contact");
		return name == null ? null : new MessengerContact(name);
	}
}
