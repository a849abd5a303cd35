package com.ralvono.flexibleclient_461.utils.connection;

/**
 * Collection of utility methods
 */
public class NetUtils {

	/**
	 * Parse the url string into scheme, domain, port and path
	 * @param url
	 * @return the parsed Url
	 * @throws Exception
	 */
	public static native Url parseUrl(String url) throws Exception;
}
