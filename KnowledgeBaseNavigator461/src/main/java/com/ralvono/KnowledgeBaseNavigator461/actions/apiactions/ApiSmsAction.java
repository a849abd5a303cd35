/*
 * Builds an SMS text message for the given phone and hands it to the device messaging application
 * through Invoke, so the user sends it there. Any exception is swallowed.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import net.rim.blackberry.api.invoke.Invoke;
import net.rim.blackberry.api.invoke.MessageArguments;

public class ApiSmsAction 
{       
	public static void SendSMS(String message, String phone) 
	{
		try	
		{
			MessageConnection smsConn = (MessageConnection) Connector.open("sms://");
			TextMessage tmessage = (TextMessage)smsConn.newMessage(MessageConnection.TEXT_MESSAGE);
			tmessage.setAddress("sms://" + phone);
			tmessage.setPayloadText(message);

			Invoke.invokeApplication(2, new MessageArguments(tmessage));
		} 
		catch (Exception ex) 
		{			
		}	
	}
}
