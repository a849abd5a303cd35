/*
 * Bridges the platform push API to the application: incoming push messages go to a single
 * background reader thread, and registration runs as a blocking handshake with the status
 * callback. register schedules a registration or joins one already under way, then parks the
 * caller's transaction. onStatusChange stores the reported status, reason and error under txLock
 * and resumes that transaction, and readRegistrationResult then turns a failure status into an
 * exception. Messages are queued in arrival order on MessageReadingThread and passed to
 * PushMessageReader one at a time; stopListening ends that thread and onMessage starts a new one
 * on demand.
 */
package com.ralvono.KnowledgeBaseNavigator5.push.lib;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.push.PushConfig;
import com.ralvono.KnowledgeBaseNavigator5.push.PushController;
import com.ralvono.KnowledgeBaseNavigator5.push.PushMessageReader;
import com.ralvono.KnowledgeBaseNavigator5.push.PushUtils;
import com.ralvono.KnowledgeBaseNavigator5.push.cmd.NetworkCommand;

import java.util.Stack;

import javax.microedition.io.StreamConnection;

import net.rim.blackberry.api.push.PushApplication;
import net.rim.blackberry.api.push.PushApplicationDescriptor;
import net.rim.blackberry.api.push.PushApplicationRegistry;
import net.rim.blackberry.api.push.PushApplicationStatus;
import net.rim.device.api.io.http.PushInputStream;
import net.rim.device.api.system.ApplicationDescriptor;

public class PushLib50 extends PushLib implements PushApplication
{
	protected static final String lTag = "[PUSH]";

	private MessageReadingThread thread;
	
	// Registration support.
	private Object txLock = new Object();
	/**
	 * Transaction currently blocked in register, cleared once resumed; guarded by txLock together
	 * with the three result fields below.
	 */
	private NetworkCommand.Transaction current;
	/**
	 * Last status reported by onStatusChange, or -1 when no result has arrived since
	 * setCurrentTransaction.
	 */
	private byte currentRegistration;
	private byte currentReason;
	private String currentError;

	public PushLib50()
	{
	}
	
	@Override
	public void stopListening()
	{
		Services.Log.info(lTag, "Stop msg listener");
		
		if(thread != null)
		{
			thread.stopRunning();
			thread = null;
		}
	}
	
	@Override
	public void onMessage(PushInputStream pushMessage, StreamConnection streamConnection)
	{
		Services.Log.info(lTag, "Push message arrived");

		// Got a message.
        if (thread == null)
        	startListening();

        // Read into a local so that a stopListening on another thread, which nulls the field
        // between the check and the call, cannot cause a null dereference; without a thread the
        // message is declined (when acknowledgement is supported) and its connection closed.
        MessageReadingThread readingThread = thread;
        if (readingThread != null)
    		readingThread.enqueue(pushMessage, streamConnection);
        else
        {
        	Services.Log.info(lTag, "not listening, decline and close the connection");	
        	
        	if (PushConfig.isApplicationAcknoledgementSupported())
        		PushUtils.decline(pushMessage, 236);

        	PushUtils.close(streamConnection, pushMessage, null);
        }
           
	}
	
	@Override
	public boolean applicationCanQuit()
	{
		return true;
	}
	
	@Override
	public void startListening()
	{
		if (thread == null)
		{
			thread = new MessageReadingThread();
			thread.start();
		}
		else
			Services.Log.info(lTag, "Already listenting");
	}

	@Override
    public void onStatusChange(PushApplicationStatus pushApplicationStatus)
    {
        Services.Log.info(lTag, "On status Change");
        
        // The raw status is what gets passed on; statusText only feeds the log.
        byte status = pushApplicationStatus.getStatus();
        byte reason = pushApplicationStatus.getReason();
        String error = pushApplicationStatus.getError();

        String statusText = "Unknown " + status;
        boolean changeKey = false;
        
        switch(status)
        {
            case PushApplicationStatus.STATUS_ACTIVE:
                statusText = "Active";
                break;
            case PushApplicationStatus.STATUS_NOT_REGISTERED:
                statusText = "Not Registered";
                // Reason 3 while not registered flags a SIM change, which is acted on only after
                // the waiting transaction has been resumed.
                switch(pushApplicationStatus.getReason())
                {
                    case 3:
                    	changeKey = true;
                }
                break;
            case 2:
                statusText = "Pending";
                break;
            case 8:
                statusText = "Failed";
                break;
        }
        
        if (error != null)
        	Services.Log.warning(lTag, "Push API status callback: " + statusText + ", error " + error);
        else
        	Services.Log.info(lTag, "Push API status callback: " + statusText);
        
        // The result is stored even with no registration waiting, but register's
        // setCurrentTransaction wipes it before a new wait.
        setResultAndResumeTransaction(status, reason, error);
        
        if (changeKey)
            PushController.onSimChange();
    }	

	public void register(NetworkCommand.Transaction transaction, boolean altRegistration) throws Exception
	{
        Services.Log.debug(lTag, "Register bpas");
        
        int push_port = PushConfig.getPort();
        String push_id = PushConfig.getAppId();
        String push_url = PushConfig.getBpsUrl();
        ApplicationDescriptor appDescriptor = ApplicationDescriptor.currentApplicationDescriptor();
        
        // altRegistration selects registration type 1 and drops the push URL; otherwise type 2 is
        // used with the configured URL.
        int push_reg = altRegistration ? 1 : 2; 
        if (altRegistration)
        	push_url = null;
        
        Services.Log.debug(lTag, "Parameters: port:" + push_port + " id: " + push_id + " url: " + push_url );
        
        PushApplicationDescriptor pushDescriptor =
        		new PushApplicationDescriptor(push_id, push_port, push_url, (byte)push_reg, appDescriptor);
        
        byte status = PushApplicationRegistry.getStatus(pushDescriptor).getStatus();
        
        // An already active registration returns at once, without touching the transaction or
        // reading a result.
        if (status == PushApplicationStatus.STATUS_ACTIVE)
        {
        	Services.Log.info(lTag, "Already registered with Push API");
        	return;
        }
        else
        {
        	// Status 2, logged as Pending by onStatusChange, means a registration is already under
        	// way, so the caller only waits for its callback instead of registering again.
        	if (status == 2)
        	{
        		Services.Log.info(lTag, "Registration with Push API already scheduled");
        		setCurrentTransaction(transaction);
        		transaction.waitForNotification();
        	}
        	else
        	{
        		Services.Log.info(lTag, "Scheduled registration with Push API");        		
	    		// The transaction is set before registerApplication, so a callback that fires
	    		// right after it still finds the transaction and resumes it, and the wait below
	    		// returns at once.
	    		setCurrentTransaction(transaction);
        		PushApplicationRegistry.registerApplication(pushDescriptor);
	    		
			    Services.Log.info(lTag, "Wait for notification");
	    		transaction.waitForNotification();
        	}
        }
        
        // Throws when the stored status is a failure; returns quietly on success, on an unknown
        // status, or when no status is stored.
        readRegistrationResult();
        
	}
	
	public void unregister(NetworkCommand.Transaction t, boolean altRegistration)
	{
		// Both arguments are ignored and the application is unregistered outright.
		PushApplicationRegistry.unregisterApplication();
		Services.Log.info(lTag, "Un-registred from Push API");
	}
	
	private void setCurrentTransaction(NetworkCommand.Transaction transaction)
	{
		synchronized (txLock)
		{
			// Only one caller can wait at a time: a different transaction that is already waiting
			// is cancelled and notified before it is replaced.
			if (current != null && current != transaction)
				current.cancelAndNotify();
			
			current = transaction;

			// Clear registration result (values that are returned by onStatusChange when registering).
			currentRegistration = (byte)-1;
			currentReason = -1;
			currentError = null;
		}
	}
	
	private void setResultAndResumeTransaction(byte registration, byte reason, String error)
	{
		synchronized (txLock)
		{
			currentRegistration = registration;
			currentError = error;
			currentReason = reason;

			// At most one waiter is resumed per callback and then forgotten, so a later status
			// change does not touch it again.
			if (current != null)
			{
				current.resumeAndNotify();
				current = null;
			}
		}
	}
	
	private void readRegistrationResult() throws Exception
	{
		Services.Log.info(lTag, "registration result");

		// Verify the registration result (from values that are returned by onStatusChange when registering).
    	synchronized (txLock)
    	{
    		// With the -1 marker still in place, no callback has arrived since the transaction was
    		// set, and nothing is checked.
    		if (currentRegistration != (byte)-1)
    		{
    			switch (currentRegistration)
    			{
    				case PushApplicationStatus.STATUS_ACTIVE:
    					Services.Log.info("successful registration");
    					return;

    				case 8:
    				case PushApplicationStatus.STATUS_NOT_REGISTERED:
    				case 2:
    					
    					String exceptionMessage;
    					
    					// A callback error text takes precedence over the reason code; reasons 1,
    					// 2 and 4 get their own messages and any other reason gets the generic
    					// one.
    					if (currentError != null)
    						exceptionMessage = "Registration with Push API failed, caused by " + currentError;
    					else
    					{
    						switch (currentReason)
    						{
    							case 1:
    								exceptionMessage = "Registration with Push API failed due to network problems";
    								break;
        						case 2:
        							exceptionMessage = "Registration with Push API was rejected by server";
        							break;
        						case 4:
        							exceptionMessage = "Registration with Push API failed due to invalid parameters";
        							break;
        						default:
        							exceptionMessage = "Registration with Push API failed";
        							break;
    						}
    					}
    					
    					throw new Exception(exceptionMessage);

    				// An unknown status is not treated as a failure: the values are cleared and
    				// the method returns normally.
    				default:
    					// Unknown status. Clear to discard.
    					currentRegistration = (byte)-1;
    					currentReason = -1;
    					currentError = null;
    					break;
    			}
    		}
    	}
	}
	
    /**
     * Single consumer of push messages: each enqueue stores a stream and its connection as one
     * pair, and run takes the pairs off in arrival order.
     */
    private static class MessageReadingThread extends Thread
    {
    	private Stack queue = new Stack();
    	private boolean running = true;
    	
    	public MessageReadingThread()
		{
		}
    	
    	public void enqueue(PushInputStream pushInputStream, StreamConnection streamConnection)
    	{
    		synchronized(queue)
    		{
    			// Both are inserted at index 0 while pop takes from the end, so the queue is FIFO.
    			// After messages A then B the stack is [connB, streamB, connA, streamA], and pop
    			// returns streamA, then connA.
    			queue.insertElementAt(pushInputStream, 0);
    			queue.insertElementAt(streamConnection, 0);
    			queue.notifyAll();
    		}
    	}
    	
    	public void run()
    	{
    		Services.Log.info(lTag, "Listening for push messages through PushAPI");

    		try
    		{
    			while (running)
    			{
    				// Wait here for data.
    				PushInputStream pushInputStream = null;
    				StreamConnection streamConnection = null;
    				
    				synchronized (queue)
    				{
    					// When the queue is empty the thread waits and goes round the loop again,
    					// so a wake-up from stopRunning rechecks running before taking anything.
    					if (queue.isEmpty())
    						queue.wait(); // Wait for a message.
    					else
    					{
    						pushInputStream = (PushInputStream)queue.pop();
    						streamConnection = (StreamConnection)queue.pop();
    					}
    				}
					
    				// And process.
    				if (pushInputStream != null)
    				{
    					// Processing runs outside the lock, so onMessage can keep enqueuing while
    					// a message is handled.
    					PushMessageReader.process(pushInputStream, streamConnection);
    				}
    			}
    		}
    		catch (InterruptedException e) 
    		{
    		}

    		Services.Log.info(lTag, "Stopped listening for push messages");
    	}

    	public void stopRunning()
    	{
    		// The message in progress is finished; pairs still queued when the loop sees running
    		// false are left unprocessed.
    		running = false;

    		// Wake up running threads in case the queue is waiting.
    		synchronized (queue)
	        {
	            queue.notifyAll();
	        }
    	}
    }
}
