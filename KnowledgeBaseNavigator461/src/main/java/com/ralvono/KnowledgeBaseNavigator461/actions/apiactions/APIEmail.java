/*
 * Composes a message from plain strings and hands it to the messages application through Invoke.
 * Both sendMail overloads build a Message, add recipients parsed by getAddresses, and log any
 * failure rather than throw it.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;

import net.rim.blackberry.api.invoke.Invoke;
import net.rim.blackberry.api.invoke.MessageArguments;
import net.rim.blackberry.api.mail.Address;
import net.rim.blackberry.api.mail.AddressException;
import net.rim.blackberry.api.mail.Message;

public class APIEmail
{
	public static void sendMail(String to, String subject, String text)
	{
		try
		{
			Message m = new Message();
			m.setSubject(subject);
			m.setContent(text);
			// A null or empty to list adds no recipients, but the message still opens.
			Address[] recipients = APIEmail.getAddresses(to);
			if (recipients != null)
			{
				m.addRecipients(0, recipients);
			}
			MessageArguments args = new MessageArguments(m);
			// Open the messages application with the composed message.
			Invoke.invokeApplication(2, args);
		}
		catch (Exception e)
		{
			Services.Log.Error("Error ", "Invoking mail process", e);
		}
	}
	
	public static void sendMail(String to, String cc, String bcc, String subject, String text)
	{
		try
		{
			Message m = new Message();
			m.setSubject(subject);
			m.setContent(text);
			Address[] recipients = APIEmail.getAddresses(to);
			if (recipients != null)
			{
				m.addRecipients(0, recipients);
			}
			// To, cc and bcc are added with recipient types 0, 1 and 2; each empty list is
			// skipped.
			Address[] recipientsCC = APIEmail.getAddresses(cc);
			if (recipientsCC != null)
			{
				m.addRecipients(1, recipientsCC);
			}
			Address[] recipientsBCC = APIEmail.getAddresses(bcc);
			if (recipientsBCC != null)
			{
				m.addRecipients(2, recipientsBCC);
			}
			MessageArguments args = new MessageArguments(m);
			// Open the messages application with the composed message.
			Invoke.invokeApplication(2, args);
		}
		catch (Exception e)
		{
			Services.Log.Error("Error ", "Invoking mail process", e);
		}
	}

	/**
	 * Splits a comma-separated list and uses each part as both name and address. An address that
	 * fails to parse is skipped. Returns null for an empty input.
	 */
	static Address[] getAddresses(String addresses)
	{
		if (!Services.Strings.hasValue(addresses))
			return null;
		String[] toAddrs = Services.Strings.split(addresses, ',');
		Address[] add = new Address[toAddrs.length];
		int count = 0;
		for (int i = 0; i < toAddrs.length; i++)
		{
			try
			{
				add[count] = new Address(toAddrs[i], toAddrs[i]);
				count++;
			}
			catch (AddressException e)
			{
			}
		}
		// Skipped addresses leave empty slots at the end, so the array is trimmed: if one of three
		// parts fails, count is 2 and a two-element array is returned.
		if (count < add.length)
		{
			Address[] valid = new Address[count];
			System.arraycopy(add, 0, valid, 0, count);
			add = valid;
		}
		return add;
	}
}
