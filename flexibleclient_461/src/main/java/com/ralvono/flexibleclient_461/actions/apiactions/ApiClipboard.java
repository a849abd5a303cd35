/*
 * API action for the clipboard whose method names are the two constants below, settext and
 * gettext.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

public class ApiClipboard extends ApiAction
{
	/// API method constants.
	private static final String SET_TEXT = "settext";
	private static final String GET_TEXT = "gettext";

	@Override
	protected native boolean DoApi();
}
