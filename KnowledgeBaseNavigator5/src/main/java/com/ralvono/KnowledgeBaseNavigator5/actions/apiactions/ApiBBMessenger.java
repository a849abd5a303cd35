package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;

import net.rim.blackberry.api.blackberrymessenger.BlackBerryMessenger;
import net.rim.blackberry.api.blackberrymessenger.Message;
import net.rim.blackberry.api.blackberrymessenger.MessengerContact;
import net.rim.blackberry.api.blackberrymessenger.Session;
import net.rim.blackberry.api.blackberrymessenger.SessionRequestListener;
import net.rim.blackberry.api.blackberrymessenger.SessionSetupListener;
import net.rim.device.api.system.ApplicationDescriptor;
import net.rim.device.api.system.ControlledAccessException;

/**
 * Lets the user pick a Messenger contact, invites them to a session, and sends the given content
 * once the session request gets a reply.
 */
public class ApiBBMessenger {

	public static BlackBerryMessenger bbm;

	public ApiBBMessenger(String content, String contact_id) {
		try {
			// The Messenger instance and its request listener are registered once and shared by
			// every instance through the static field.
			if (bbm == null) {
				ApplicationDescriptor ad = new ApplicationDescriptor( ApplicationDescriptor.currentApplicationDescriptor(), new String[] {});

				bbm = BlackBerryMessenger.getInstance();

				// Now listen for the response using an implementation
				// of the SessionRequestListener
				if (bbm != null)
					bbm.addSessionRequestListener(new msnSetupListener(), ad);
			}

			if (bbm == null) {
				ModalScreenHelper.PushDialogScreenOnUI("BB Messenger not found.");
				return;
			}

			MessengerContact theContact;
			theContact = bbm.chooseContact();
			if (theContact != null) {
				Content = content;
				// We have the contact to invite, now get the Session.
				MessengerSession = theContact.getSession();

				// Invite them to use your application.
				ApplicationDescriptor applicationDesc = ApplicationDescriptor.currentApplicationDescriptor();
				// Content and MessengerSession must be set before sending the request, because the
				// listener callbacks read both.
				MessengerSession.sendRequest(new msnSetupListener(), applicationDesc, null);
			}
		}
		catch (Exception e) {
			ModalScreenHelper.PushDialogScreenOnUI(e.getMessage());
		}
	}

	private String Content;

	private Session MessengerSession;
	private class msnSetupListener implements SessionSetupListener, SessionRequestListener {

		public msnSetupListener() {
		}

		public void sessionRequestDelivered(Session session) {
		}

		public void sessionRequestFailed(Session session, int reason) {
			// Your application failed to send the request.
			wakeRequestThread(session);
		}

		public void sessionRequestRefused(Session session) {
			// The user has chosen not to join your application.
			wakeRequestThread(session);
		}

		/**
		 * A failed or refused request only wakes any thread waiting on that session; nothing is
		 * sent.
		 */
		private void wakeRequestThread(Session session) {
			if (session != MessengerSession || MessengerSession == null)
				return;

			synchronized(MessengerSession) {
				MessengerSession.notify();
			}
		}

		public void sessionRequestAccepted(Session session) {
			SendBBMessage(session);
		}
	}

	private void SendBBMessage(Session session) {

		// Ignores callbacks for any session other than the one this instance requested.
		if (session != MessengerSession || MessengerSession == null)
			return;

		synchronized(MessengerSession) {
			// Wakes any thread waiting on the session monitor before sending the message.
			MessengerSession.notify();

			try {
				// Start the session, setting a description for your application
				// that can be displayed on the BlackBerry screen
				MessengerSession.display("Ralvono Chooser Control");

				// Send the message.
				Message msg = new Message("text", Content.getBytes());
				MessengerSession.send(msg);
			}
			catch (ControlledAccessException e) {
				ModalScreenHelper.PushDialogScreenOnUI(e.getMessage());
			}
		}
	}
}
