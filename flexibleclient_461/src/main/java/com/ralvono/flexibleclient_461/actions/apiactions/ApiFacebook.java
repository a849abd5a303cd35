/*
 * API action with one method name, posttowall, a public postToWall taking a message and a link,
 * and a shared static flag.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

public class ApiFacebook extends ApiAction 
{
	public static boolean ENABLE_CUSTOM_POST;
	
	// Facebook Methods constants
	protected static final String METHOD_POST_TO_WALL = "posttowall";
	
	@Override
	protected native boolean DoApi();
	
	public native boolean postToWall(String message, String link);
}
