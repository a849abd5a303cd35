// Stand-in for the handheld's API class net.rim.device.api.io.Base64OutputStream: writes the Base64 text of the bytes written to it.
package net.rim.device.api.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends OutputStream
{
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	private final OutputStream mOut;
	private final ByteArrayOutputStream mPending = new ByteArrayOutputStream();

	public Base64OutputStream(OutputStream out)
	{
		mOut = out;
	}

	public void write(int b) throws IOException
	{
		mPending.write(b);
		if (mPending.size() == 3)
			flushGroups();
	}

	private void flushGroups() throws IOException
	{
		byte[] b = mPending.toByteArray();
		int whole = b.length - b.length % 3;
		mOut.write(encodeAsString(b, 0, whole, false, false).getBytes("US-ASCII"));
		mPending.reset();
		mPending.write(b, whole, b.length - whole);
	}

	/** Ends the Base64 text (with padding) and closes the underlying stream. */
	public void close() throws IOException
	{
		byte[] b = mPending.toByteArray();
		mPending.reset();
		mOut.write(encodeAsString(b, 0, b.length, false, false).getBytes("US-ASCII"));
		mOut.close();
	}

	/** Base64 of len bytes from offset; insertCR breaks lines every 76 characters, insertSpaces puts a space at each break. */
	public static String encodeAsString(byte[] data, int offset, int len, boolean insertCR, boolean insertSpaces) throws IOException
	{
		StringBuilder sb = new StringBuilder((len + 2) / 3 * 4);
		int line = 0;
		for (int i = offset; i < offset + len; i += 3)
		{
			int n = Math.min(3, offset + len - i);
			int v = (data[i] & 0xFF) << 16 | (n > 1 ? (data[i + 1] & 0xFF) << 8 : 0) | (n > 2 ? data[i + 2] & 0xFF : 0);
			sb.append(ALPHABET.charAt(v >> 18 & 63)).append(ALPHABET.charAt(v >> 12 & 63));
			sb.append(n > 1 ? ALPHABET.charAt(v >> 6 & 63) : '=').append(n > 2 ? ALPHABET.charAt(v & 63) : '=');
			line += 4;
			if ((insertCR || insertSpaces) && line >= 76 && i + 3 < offset + len)
			{
				sb.append(insertCR ? "\r\n" : " ");
				line = 0;
			}
		}
		return sb.toString();
	}
}
