package com.ralvono.KnowledgeBaseNavigator5.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import net.rim.device.api.io.http.PushInputStream;

import org.junit.Test;

public class PushMessageReaderTest
{
	@Test
	public void messageWithoutHeadersIsReadWholeAsText() throws Exception
	{
		// 3000 letters cycling a to z. A body with no headers must come back byte for byte and be
		// taken as text.
		byte[] body = new byte[3000];
		for (int i = 0; i < body.length; i++)
			body[i] = (byte)('a' + i % 26);

		PushMessage message = PushMessageReader.read(new PushInputStream(new ByteArrayInputStream(body)), null);

		assertArrayEquals(body, message.getData());
		assertTrue(message.isTextMesasge());
		assertNull(message.getId());
		// With a binary content type, the message is not text.
		assertFalse(new PushMessage("1", "application/octet-stream", body).isTextMesasge());
	}
}
