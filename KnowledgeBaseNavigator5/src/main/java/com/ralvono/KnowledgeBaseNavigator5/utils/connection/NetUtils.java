/*
 * Splits an absolute URL into protocol, host and path for Url using a small state machine. The
 * text before "://" is the protocol, and a missing "://" throws. The host runs to the first ':' or
 * '/' after it, so any port is dropped, and the path runs from that '/' up to but not including
 * any '?'.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils.connection;

public class NetUtils
{
	public static Url parseUrl(String urlString) throws Exception
	{
		final int START = 0;
		final int NO_PATH = 1;
		final int PATH_EXISTS = 2;
		final int QUERY_PARAMS = 3;
		final int EXIT = 4;

		int state = START;

		String protocol = null, host = null, pathAndQueryParams = null;
		int protocolEnd = 0, lastIndex = 0;

		Url url = null;
		while (url == null)
		{
			switch (state)
			{
			case START:
				// Check for protocol and host
				protocolEnd = urlString.indexOf("://");
				if (protocolEnd != -1)
				{
					protocol = urlString.substring(0, protocolEnd);

					// Check for host and path
					int pathStart = urlString.indexOf('/', protocolEnd + 3);
					state = (pathStart != -1) ? PATH_EXISTS : NO_PATH;
					lastIndex = pathStart;
				}
				else
				{
					throw new Exception("Protocol is missing: " + urlString);
				}
				break;

			case NO_PATH:
				lastIndex = urlString.length();
				state = PATH_EXISTS;
				break;

			case PATH_EXISTS:
				int hostColon = urlString.indexOf(':', protocolEnd + 3);
				int hostEnds = (hostColon != -1 && hostColon < lastIndex) ? hostColon : lastIndex;

				host = urlString.substring(protocolEnd + 3, hostEnds);
				state = (hostEnds != urlString.length()) ? QUERY_PARAMS : EXIT;
				break;

			case QUERY_PARAMS:
				int queryIndex = urlString.indexOf('?', lastIndex);
				int nextIndex = (queryIndex != -1) ? queryIndex : urlString.length();

				pathAndQueryParams = urlString.substring(lastIndex, nextIndex);
				state = EXIT;
				break;

			case EXIT:
				url = new Url(protocol, host, pathAndQueryParams);
				break;

			default:
				throw new Exception("Internal error during parsing URL: " + urlString);
			}
		}

		return url;
	}
}
