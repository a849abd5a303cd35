// Stand-in for the handheld's API class net.rim.device.api.io.transport.ConnectionFactory: opens the URL through Connector.
package net.rim.device.api.io.transport;

import javax.microedition.io.Connector;

public class ConnectionFactory
{
	private long mTimeout;

	public ConnectionFactory()
	{
	}

	public void setConnectionTimeout(long timeout)
	{
		mTimeout = timeout;
	}

	/** A descriptor for the opened connection, null when it cannot be opened. */
	public ConnectionDescriptor getConnection(String url)
	{
		try
		{
			return new ConnectionDescriptor(Connector.open(mTimeout > 0 ? url + ";ConnectionTimeout=" + mTimeout : url, Connector.READ_WRITE, true));
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
