/*
 * Builds a mail Message from plain strings and opens the device messages application with it
 * through Invoke. The three overloads cover a plain text body, a text body plus one attachment,
 * and separate to, cc and bcc lists. Recipient strings are comma-separated lists parsed by
 * getAddresses. Any exception is logged and the method returns without opening the application.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import net.rim.blackberry.api.invoke.Invoke;
import net.rim.blackberry.api.invoke.MessageArguments;
import net.rim.blackberry.api.mail.Address;
import net.rim.blackberry.api.mail.AddressException;
import net.rim.blackberry.api.mail.Message;
import net.rim.blackberry.api.mail.Multipart;
import net.rim.blackberry.api.mail.SupportedAttachmentPart;
import net.rim.blackberry.api.mail.TextBodyPart;

public class APIEmail {

	// Application type passed to Invoke to open the messages application.
	private static final int APP_TYPE_MESSAGES = 2;

	public static void sendMail(String to, String subject, String message)
	{
		try
		{
	        Message mail = new Message();
	        mail.setSubject(subject);
	        mail.setContent(message);
			Address[] addresses = getAddresses(to);
			// getAddresses returns null only when to has no value. A list whose entries all fail
			// gives an empty array instead, which is still added.
			if (addresses != null)
				mail.addRecipients(Message.RecipientType.TO, addresses);
	
			MessageArguments args = new MessageArguments(mail);
	        Invoke.invokeApplication(APP_TYPE_MESSAGES, args);
	    } 
	    catch (Exception e) 
	    {
			// Failures are only logged, so callers get no signal that the compose screen did not
			// open.
			Services.Log.Error("Error ", "Invoking mail process", e);
	    }    	
	}
	
	public static void sendMail(String to, String subject, String message, String attachmentName, String attachmentType, byte[] attachment)
	{
		try
		{
			// The attachment part is built first but added after the body, so the text comes first
			// in the multipart.
			Multipart multipart = new Multipart();
		    SupportedAttachmentPart attachmentPart = new SupportedAttachmentPart(multipart, attachmentName, attachmentType, attachment);			
	        TextBodyPart bodyPart = new TextBodyPart(multipart, message);
	        multipart.addBodyPart(bodyPart);
	        multipart.addBodyPart(attachmentPart);
	        Message mail = new Message();
	        mail.setSubject(subject);
	        mail.setContent(multipart);
			
			Address[] addresses = getAddresses(to);
			if (addresses != null)
				mail.addRecipients(Message.RecipientType.TO, addresses);

			MessageArguments args = new MessageArguments(mail);
	        Invoke.invokeApplication(APP_TYPE_MESSAGES, args);
	    } 
	    catch (Exception e) 
	    {
			Services.Log.Error("Error ", "Invoking mail process", e);
	    }    
	}
	
	public static void sendMail(String to, String cc, String bcc, String subject, String message)
	{
		try
		{
			Message mail = new Message();
	        mail.setSubject(subject);
	        mail.setContent(message);
			
			Address[] addresses;
			
			// One variable is reused for all three lists, and each is checked separately, so an
			// empty cc or bcc is simply skipped.
			addresses = getAddresses(to);
			if (addresses != null)
				mail.addRecipients(Message.RecipientType.TO, addresses);

			addresses = getAddresses(cc);			
			if (addresses != null)
				mail.addRecipients(Message.RecipientType.CC, addresses);
			
			addresses = getAddresses(bcc);			
			if (addresses != null)
				mail.addRecipients(Message.RecipientType.BCC, addresses);
						
	        MessageArguments args = new MessageArguments(mail);
	        Invoke.invokeApplication(APP_TYPE_MESSAGES, args);
	    } 
	    catch (Exception e) 
	    {
			Services.Log.Error("Error ", "Invoking mail process", e);
	    }    
	}

	static Address[] getAddresses(String mails)
	{
		Address[] result = null;
		if (Services.Strings.hasValue(mails))
		{
			String[] arrayMails = Services.Strings.split(mails, ',');
			result = new Address[arrayMails.length];
			int count = 0;
			for (int i = 0; i < arrayMails.length; i++) 
			{
				try 
				{
					// An address that fails to parse is skipped, so the returned array
					// holds only valid entries.
					result[count] = new Address(arrayMails[i], arrayMails[i]);
					count++;
				} 
				catch (AddressException e) 
				{ }				
			}
			// The array is copied only when something was skipped. A fully valid list returns the
			// original array.
			if (count < result.length)
			{
				Address[] valid = new Address[count];
				System.arraycopy(result, 0, valid, 0, count);
				result = valid;
			}
		}		
		return result;
	}
}
