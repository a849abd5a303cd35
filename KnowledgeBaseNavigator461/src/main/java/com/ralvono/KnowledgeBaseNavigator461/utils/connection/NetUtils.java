/*
 * Splits an absolute URL into protocol, host and path with a small state machine that loops until
 * the DONE state builds the result.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils.connection;

public class NetUtils
{
	public static Url parseUrl(String url) throws Exception
	{
		final int INITIALIZE = 0;
		final int NO_PATH = 1;
		final int SEEK_HOST = 2;
		final int SEEK_PATH = 3;
		final int DONE = 4;
		int state = INITIALIZE;

		int pathIndex = 0;
		int hostIndex = 0;
		String protocol = null;
		String host = null;
		String path = null;
		Url result = null;

		while (result == null)
		{
			switch (state)
			{
			case INITIALIZE:
				hostIndex = url.indexOf("://");
				if (hostIndex == -1)
					throw new Exception("Protocol is missing: " + url);

				protocol = url.substring(0, hostIndex);
				pathIndex = url.indexOf('/', hostIndex + 3);
				state = (pathIndex == -1) ? NO_PATH : SEEK_HOST;
				break;

			case NO_PATH:
				pathIndex = url.length();
				state = SEEK_HOST;
				break;

			case SEEK_HOST:
				int colonIndex = url.indexOf(':', hostIndex + 3);
				// A colon ends the host only if it comes before the path start, so a colon inside
				// the path does not cut the host.
				int hostEnd = (colonIndex != -1) && (colonIndex < pathIndex) ? colonIndex : pathIndex;
				host = url.substring(hostIndex + 3, hostEnd);

				state = (hostEnd == url.length()) ? DONE : SEEK_PATH;
				break;

			case SEEK_PATH:
				int queryIndex = url.indexOf('?', pathIndex);
				int pathEnd = (queryIndex == -1 ? url.length() : queryIndex);
				path = url.substring(pathIndex, pathEnd);
				state = DONE;
				break;

			case DONE:
				result = new Url(protocol, host, path);
				break;

			default:
				throw new Exception("Internal error during parsing URL: " + url);
			}

		}

		return result;
	}
}
