// Stand-in for the handheld's API class net.rim.device.api.compress.ZLibInputStream: zlib-wrapped deflate data (java.util.zip underneath).
package net.rim.device.api.compress;

import java.io.InputStream;
import java.util.zip.InflaterInputStream;

public class ZLibInputStream extends InflaterInputStream
{
	public ZLibInputStream(InputStream in)
	{
		super(in);
	}
}
