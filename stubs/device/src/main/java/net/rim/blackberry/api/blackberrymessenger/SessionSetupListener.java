// Stand-in for the handheld's API interface net.rim.blackberry.api.blackberrymessenger.SessionSetupListener.
package net.rim.blackberry.api.blackberrymessenger;

public interface SessionSetupListener
{
	void sessionRequestAccepted(Session session);

	void sessionRequestDelivered(Session session);

	void sessionRequestFailed(Session session, int reason);

	void sessionRequestRefused(Session session);
}
