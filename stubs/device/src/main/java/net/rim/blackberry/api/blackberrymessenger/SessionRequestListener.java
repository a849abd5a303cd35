// Stand-in for the handheld's API interface net.rim.blackberry.api.blackberrymessenger.SessionRequestListener.
package net.rim.blackberry.api.blackberrymessenger;

public interface SessionRequestListener
{
	void sessionRequestAccepted(Session session);
}
