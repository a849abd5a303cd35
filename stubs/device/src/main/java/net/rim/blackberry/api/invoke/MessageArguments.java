// Stand-in for the handheld's API class net.rim.blackberry.api.invoke.MessageArguments.
package net.rim.blackberry.api.invoke;

import javax.wireless.messaging.TextMessage;

import net.rim.blackberry.api.mail.Message;

public class MessageArguments extends ApplicationArguments
{
	public MessageArguments(Message mail)
	{
		super("mail " + mail);
	}

	public MessageArguments(TextMessage sms)
	{
		super("sms to " + sms.getAddress() + ": " + sms.getPayloadText());
	}

	/** action such as "new", then the recipient, subject and body of a mail. */
	public MessageArguments(String action, String to, String subject, String body)
	{
		super("mail " + action + " to " + to + " subject " + subject + ": " + body);
	}
}
