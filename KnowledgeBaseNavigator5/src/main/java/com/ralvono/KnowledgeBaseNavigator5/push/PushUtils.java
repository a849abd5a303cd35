package com.ralvono.KnowledgeBaseNavigator5.push;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.StreamConnection;

import net.rim.device.api.io.http.PushInputStream;

/**
 * Closing and declining of pushed messages.
 */
public class PushUtils
{
	private static final String lTag = "[PUSH]";

	/**
	 * Refuses a message: it is logged with the reason code and closed unread.
	 */
	public static void decline(PushInputStream message, int reason)
	{
		Services.Log.info(lTag, "Declined push message, reason " + reason);
		// Only the stream is closed; any connection that carried it is left to the caller.
		Utils.closeStream(message);
	}

	/**
	 * Closes whichever of the three is not null; failures are ignored.
	 */
	public static void close(StreamConnection connection, PushInputStream message, InputStream input)
	{
		if (input != null)
			Utils.closeStream(input);
		if (message != null)
			Utils.closeStream(message);
		// A failed connection close is swallowed, so close never throws from a finally block.
		try
		{
			if (connection != null)
				connection.close();
		}
		catch (IOException e) { }
	}
}
