// Stand-in for the handheld's API class javax.microedition.media.protocol.DataSource: a source of media a player connects to.
package javax.microedition.media.protocol;

import java.io.IOException;

public abstract class DataSource
{
	private final String mLocator;

	public DataSource(String locator)
	{
		mLocator = locator;
	}

	public String getLocator() { return mLocator; }

	public abstract String getContentType();

	public abstract void connect() throws IOException;

	public abstract void disconnect();
}
