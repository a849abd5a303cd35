/*
 * Sends content to a BlackBerry Messenger contact. The constructor registers a session request
 * listener while the static bbm is unset, lets the user pick a contact, stores the content and
 * that contact's session, and sends a session request. msnSetupListener clears the stored session
 * on failure, refusal or acceptance. On acceptance it also queues SendBBMessage on the event
 * thread.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.screen.ModalScreenHelper;

import net.rim.blackberry.api.blackberrymessenger.BlackBerryMessenger;
import net.rim.blackberry.api.blackberrymessenger.MessengerContact;
import net.rim.blackberry.api.blackberrymessenger.Session;
import net.rim.blackberry.api.blackberrymessenger.SessionRequestListener;
import net.rim.blackberry.api.blackberrymessenger.SessionSetupListener;
import net.rim.device.api.system.Application;
import net.rim.device.api.system.ApplicationDescriptor;

public class ApiBBMessenger {
	//-----------------------------------------------------------------------------
    // Class member variables
    //-----------------------------------------------------------------------------
	
    public static BlackBerryMessenger bbm;
    /**
     * Set only after a contact is chosen, and cleared by the listener when a reply for the same
     * session arrives.
     */
    private Session MessengerSession;
    private String  Content;
    
    public ApiBBMessenger(String content, String invitationMessage)
    {
    	// Get the BlackBerryMessenger instance and add a listener that will be notified when a session request is received.
    	if (bbm == null)
    	{
	        // The empty argument array gives a copy of the current descriptor with no arguments,
	        // and that copy is the one registered for incoming session requests.
	        String[] apdArray = new String[0];
	        ApplicationDescriptor apd = new ApplicationDescriptor(ApplicationDescriptor.currentApplicationDescriptor(), apdArray);
	        
	        bbm = BlackBerryMessenger.getInstance();
	        if (bbm != null)
	        {
	        	bbm.addSessionRequestListener(new msnSetupListener(), apd);
	        }
    	}
    	
		// Checked again because getInstance can return null. In that case the user sees a dialog
		// and the constructor returns with Content and MessengerSession unset.
		if (bbm == null)
		{
			ModalScreenHelper.PushDialogScreenOnUI("BB Messenger not found.");
			return;
		}

		// Present a UI for the user to select a contact
        MessengerContact contact = bbm.chooseContact();

        // A null contact means none was chosen, so no request is sent.
        if (contact != null)
        {
        	// The user selected a contact so attempt to start a session with him/her
        	Content = content;
        	MessengerSession = contact.getSession();
        	
        	ApplicationDescriptor apd = ApplicationDescriptor.currentApplicationDescriptor();
        	MessengerSession.sendRequest(new msnSetupListener(), apd, null);
        }
    }
    
        private void SendBBMessage(Session session) 
        {
        }
        
        //-----------------------------------------------------------------------------
        // Listener for the messenger session requests.
        //-----------------------------------------------------------------------------
        private class msnSetupListener implements SessionSetupListener, SessionRequestListener
        {
                // Empty constructor.
                public msnSetupListener() 
                {
                }
                
                @Override
                public void sessionRequestDelivered(Session session) 
                {
                }

                @Override
                public void sessionRequestFailed(Session session, int reason) 
                {
                        wakeRequestThread(session);
                }

                @Override
                public void sessionRequestRefused(Session session) 
                {
                        wakeRequestThread(session);
                }

        	private void wakeRequestThread(Session session)
        	{
        		// Only the pending session is cleared, e.g. a reply for session id 7 clears a
        		// stored session with id 7 but leaves one with id 9 alone.
        		if (MessengerSession != null)
        		{
        			if (session.getUniqueId() == MessengerSession.getUniqueId())
        			{
        				MessengerSession.deleteSessionSetupListener(this);
        				MessengerSession = null;
        			}
        		}
        	}
                
                @Override
                public void sessionRequestAccepted(Session session) 
                {
                        // Runs first, so MessengerSession is already null for this session before
                        // the send is queued, and SendBBMessage receives the session through the
                        // final copy captured below.
                        wakeRequestThread(session);
                        
                        // The session has been initiated. Add a SessionSetupListener to know when the session has established.
                        session.addSessionSetupListener(this);
                        final Session current = session;

                        // invokeLater queues the send on the application's event thread instead of
                        // running it inside this listener callback.
                        Application.getApplication().invokeLater( new Runnable()
                    	{
                    		public void run()
                    		{
                    			SendBBMessage(current);
                    		}
                    	});
                }
                
        }
	    
}
