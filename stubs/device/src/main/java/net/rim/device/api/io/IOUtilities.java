// Stand-in for the handheld's API class net.rim.device.api.io.IOUtilities.
package net.rim.device.api.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IOUtilities
{
	private IOUtilities()
	{
	}

	/** Reads the stream to its end. */
	public static byte[] streamToBytes(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
