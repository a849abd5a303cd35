/*
 * Static email helpers. The three sendMail overloads take to, cc and subject, then add bcc and
 * content, then raw attachment bytes. getAddresses is typed to turn a recipient string into
 * net.rim mail Address objects.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import net.rim.blackberry.api.mail.Address;

/**
 * A utility class for sending email.
 * 
 */

public class APIEmail 
{
	public static void sendMail(String to, String cc, String subject)
	{
	}

	public static void sendMail(String to, String cc, String bcc, String subject, String content, byte[] attachmentContent)
	{
	}
	
	public static void sendMail(String to, String cc, String bcc, String subject, String content)
	{
	}		

	static Address[] getAddresses(String to)
	{
		return null;
	}
}
