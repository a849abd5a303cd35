package com.ralvono.flexibleclient_461.actions.apiactions;

/**
 * API action whose one method name is tweet.
 */
public class ApiTwitter extends ApiAction
{
	protected static final String METHOD_TWEET = "tweet";
	protected native boolean DoApi();

	/// <summary>
	/// Send a message to tweeter service
	/// </summary>
	public native boolean tweet(String message, String username);
}
