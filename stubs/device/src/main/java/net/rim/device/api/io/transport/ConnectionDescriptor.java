// Stand-in for the handheld's API class net.rim.device.api.io.transport.ConnectionDescriptor.
package net.rim.device.api.io.transport;

import javax.microedition.io.Connection;

public class ConnectionDescriptor
{
	private final Connection mConnection;

	ConnectionDescriptor(Connection connection)
	{
		mConnection = connection;
	}

	public Connection getConnection() { return mConnection; }
}
