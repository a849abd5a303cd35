package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import net.rim.blackberry.api.invoke.Invoke;
import net.rim.blackberry.api.invoke.MessageArguments;

public class ApiSmsAction {

    /**
     * Builds a text message and hands it to the messages application instead of sending it
     * directly; every error is swallowed, so the caller gets no failure signal.
     */
    public static void SendSMS(String smsBody, String smsNumber){
    	try
    	{
    		MessageConnection connection = (MessageConnection)Connector.open("sms://");

    		/*create an sms message*/
    		TextMessage textMessage = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);

    		// The number is appended as is, so it must already be in dialable form.
    		textMessage.setAddress("sms://" + smsNumber);
    		textMessage.setPayloadText(smsBody);

    		/*Opens the messages application with the prepared message*/
    		Invoke.invokeApplication(2, new MessageArguments(textMessage));
    		
    	}catch (Exception e) {
    	}
    	
    }
}
