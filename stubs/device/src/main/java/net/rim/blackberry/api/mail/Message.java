// Stand-in for the handheld's API class net.rim.blackberry.api.mail.Message: a mail being composed.
package net.rim.blackberry.api.mail;

import java.util.ArrayList;
import java.util.List;

public class Message
{
	public static final class RecipientType
	{
		public static final int TO = 0;
		public static final int CC = 1;
		public static final int BCC = 2;

		private RecipientType()
		{
		}
	}

	private final List<List<Address>> mRecipients = new ArrayList<List<Address>>();
	private String mSubject;
	private Object mContent;

	public Message()
	{
		for (int i = 0; i <= RecipientType.BCC; i++)
			mRecipients.add(new ArrayList<Address>());
	}

	public void setSubject(String subject) { mSubject = subject; }

	public void setContent(String text) { mContent = text; }

	public void setContent(Multipart content) { mContent = content; }

	/** Adds the addresses (null slots are skipped) under TO, CC or BCC. */
	public void addRecipients(int type, Address[] addresses)
	{
		for (int i = 0; i < addresses.length; i++)
			if (addresses[i] != null)
				mRecipients.get(type).add(addresses[i]);
	}

	public String toString()
	{
		return "to " + mRecipients.get(RecipientType.TO) + " cc " + mRecipients.get(RecipientType.CC) + " bcc " + mRecipients.get(RecipientType.BCC)
			+ " subject " + mSubject + ": " + mContent;
	}
}
