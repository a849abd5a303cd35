// Stand-in for the handheld's API class net.rim.blackberry.api.blackberrymessenger.Session: the other side accepts at once; messages are logged.
package net.rim.blackberry.api.blackberrymessenger;

import net.rim.device.api.system.ApplicationDescriptor;

public class Session
{
	private final MessengerContact mContact;

	Session(MessengerContact contact)
	{
		mContact = contact;
	}

	/** Asks the contact to open a session; the request is accepted at once. */
	public void sendRequest(SessionSetupListener listener, ApplicationDescriptor descriptor, String text)
	{
		listener.sessionRequestDelivered(this);
		listener.sessionRequestAccepted(this);
	}

	public void display(String text)
	{
		System.out.println("[device] messenger session with " + mContact + " shows " + text);
	}

	public void send(Message message)
	{
		System.out.println("[device] messenger sends to " + mContact + " " + message);
	}
}
