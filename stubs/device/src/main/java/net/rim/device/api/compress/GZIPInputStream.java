// Stand-in for the handheld's API class net.rim.device.api.compress.GZIPInputStream (java.util.zip underneath).
package net.rim.device.api.compress;

import java.io.IOException;
import java.io.InputStream;

public class GZIPInputStream extends java.util.zip.GZIPInputStream
{
	public GZIPInputStream(InputStream in) throws IOException
	{
		super(in);
	}
}
