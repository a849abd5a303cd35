package com.ralvono.KnowledgeBaseNavigator5.push;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.HttpConnection;
import javax.microedition.io.StreamConnection;

import net.rim.device.api.io.http.PushInputStream;

/**
 * Reads pushed messages and hands them to the push controller.
 */
public class PushMessageReader
{
	private static final String lTag = "[PUSH]";

	/** Header that carries the id the sender gave the message. */
	public static final String MESSAGE_ID_HEADER = "X-Push-Message-Id";

	/**
	 * Reads the message, hands it on and closes it; a message that cannot be read is logged and
	 * dropped.
	 */
	public static void process(PushInputStream input, StreamConnection connection)
	{
		try
		{
			// The connection stays open until messageArrived returns, and that can wait for the
			// application to finish loading.
			PushController.messageArrived(read(input, connection));
		}
		catch (IOException e)
		{
			Services.Log.Error(lTag, "Could not read push message", e);
		}
		finally
		{
			// The stream is passed as the message, so the plain input slot is null.
			PushUtils.close(connection, input, null);
		}
	}

	/**
	 * The body is the whole stream; id and content type come from the headers when the connection
	 * has them.
	 */
	public static PushMessage read(InputStream input, StreamConnection connection) throws IOException
	{
		String id = null;
		String contentType = null;
		// Other connections give no id, so their messages are never detected as repeats.
		if (connection instanceof HttpConnection)
		{
			id = ((HttpConnection)connection).getHeaderField(MESSAGE_ID_HEADER);
			contentType = ((HttpConnection)connection).getHeaderField("Content-Type");
		}

		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read;
		// The whole body is held in memory; no size limit applies.
		while ((read = input.read(buffer, 0, buffer.length)) != -1)
			data.write(buffer, 0, read);

		return new PushMessage(id, contentType, data.toByteArray());
	}
}
