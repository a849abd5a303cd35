/*
 * Shares text with a contact through BlackBerry Messenger. The constructor obtains the shared
 * messenger once and registers a request listener. It then lets the user pick a contact and sends
 * a session request to that contact. When the request is accepted, SendBBMessage sends the stored
 * text; a failure or refusal only calls notify on the session. Both paths first check that the
 * callback's session is the one this object requested, and they synchronize on it because notify
 * requires holding its monitor.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;

import net.rim.blackberry.api.blackberrymessenger.BlackBerryMessenger;
import net.rim.blackberry.api.blackberrymessenger.Message;
import net.rim.blackberry.api.blackberrymessenger.MessengerContact;
import net.rim.blackberry.api.blackberrymessenger.Session;
import net.rim.blackberry.api.blackberrymessenger.SessionRequestListener;
import net.rim.blackberry.api.blackberrymessenger.SessionSetupListener;
import net.rim.device.api.system.ApplicationDescriptor;
import net.rim.device.api.system.ControlledAccessException;

public class ApiBBMessenger
{
	/**
	 * Static, so it is created on the first construction and reused, and the request listener is
	 * registered only that once.
	 */
	public static BlackBerryMessenger	bbm;
	private Session						MessengerSession;
	private String						Content;

	public ApiBBMessenger(String text, String image)
	{
		try
		{
			if (bbm == null)
			{
				// A descriptor derived from the current application with an empty argument array,
				// used only for the listener registration.
				ApplicationDescriptor ad = new ApplicationDescriptor(ApplicationDescriptor.currentApplicationDescriptor(), new String[] {
				});

				bbm = BlackBerryMessenger.getInstance();

				if (bbm != null)
					bbm.addSessionRequestListener(new msnSetupListener(), ad);

			}

			if (bbm == null)
			{
				ModalScreenHelper.PushDialogScreenOnUI(
						"BB Messenger not found.");
				return;
			}
			else
			{
				// A null result, meaning no contact was chosen, ends the constructor with nothing
				// sent.
				MessengerContact contact = bbm.chooseContact();

				if (contact != null)
				{
					// Stored before the request so SendBBMessage has the text when acceptance
					// arrives.
					Content = text;

					MessengerSession = contact.getSession();

					// Request a session with the chosen contact
					ApplicationDescriptor ad = ApplicationDescriptor.currentApplicationDescriptor();
					MessengerSession.sendRequest(new msnSetupListener(), ad, null);

				}
			}
		}
		catch (Exception e)
		{
			// Any exception is reported by showing its message.
			ModalScreenHelper.PushDialogScreenOnUI(e.getMessage());
			return;
		}
	}

	private void SendBBMessage(Session session)
	{
		// Ignores callbacks for other sessions or arriving before a session was requested.
		if (session != MessengerSession || MessengerSession == null)
			return;

		synchronized (MessengerSession)
		{
			MessengerSession.notify();

			try
			{

				MessengerSession.display("Northwind Chooser Control");
				// The text travels as a "text" message encoded with the platform default charset.
				Message msg = new Message("text", Content.getBytes());

				MessengerSession.send(msg);
			}
			catch (ControlledAccessException cae)
			{

				ModalScreenHelper.PushDialogScreenOnUI(cae.getMessage());

			}
		}

	}

	private class msnSetupListener implements SessionSetupListener, SessionRequestListener
	{

		public msnSetupListener()
		{
		}

		public void sessionRequestDelivered(Session session)
		{
		}

		/**
		 * A failed or refused request only wakes any thread waiting on that session; nothing is
		 * sent.
		 */
		public void sessionRequestFailed(Session session, int reason)
		{
			wakeRequestThread(session);
		}

		public void sessionRequestRefused(Session session)
		{
			wakeRequestThread(session);
		}

		private void wakeRequestThread(Session session)
		{
			if (session != MessengerSession || MessengerSession == null)
				return;

			synchronized (MessengerSession)
			{
				MessengerSession.notify();
			}
		}

		public void sessionRequestAccepted(Session session)
		{
			SendBBMessage(session);
		}

	}

	/**
	 * Same handling as the listener's acceptance callback, for callers holding this object
	 * directly.
	 */
	public void sessionRequestAccepted(Session session)
	{
		SendBBMessage(session);
	}
}
