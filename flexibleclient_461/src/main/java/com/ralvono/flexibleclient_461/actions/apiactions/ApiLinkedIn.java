/*
 * API action with one method name, post, and a public post taking a title, a URL, a description
 * and a comment.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

public class ApiLinkedIn extends ApiAction {
	// LinkedIn Methods constants
	protected static final String METHOD_POST = "post";
	
	@Override
	protected native boolean DoApi();
	
	public native boolean post(String title, String url, String description, String comment);
}
