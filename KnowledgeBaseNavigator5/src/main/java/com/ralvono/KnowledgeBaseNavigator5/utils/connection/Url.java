package com.ralvono.KnowledgeBaseNavigator5.utils.connection;

/**
 * The parts of a URL that cookie matching looks at, as NetUtils.parseUrl splits them; the path
 * is null when the URL has none.
 */
public class Url
{
	private final String mProtocol;
	private final String mHost;
	private final String mPath;

	public Url(String protocol, String host, String path)
	{
		mProtocol = protocol;
		mHost = host;
		mPath = path;
	}

	public String getProtocol()
	{
		return mProtocol;
	}

	public String getHost()
	{
		return mHost;
	}

	public String getPath()
	{
		return mPath;
	}
}
