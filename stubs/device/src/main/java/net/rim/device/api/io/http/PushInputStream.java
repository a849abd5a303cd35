// Stand-in for the handheld's API class net.rim.device.api.io.http.PushInputStream: the body of a pushed message.
package net.rim.device.api.io.http;

import java.io.FilterInputStream;
import java.io.InputStream;

public class PushInputStream extends FilterInputStream
{
	public PushInputStream(InputStream in)
	{
		super(in);
	}
}
