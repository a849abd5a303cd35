/*
 * Progress indicator API action with method names to show it with an optional title and
 * description, hide it, change the title or description, and set its maximum, value and type.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

public class ApiProgressIndicator extends ApiAction
{
	@Override
	protected native boolean DoApi();

	private static final String SHOW = "show";
	private static final String SHOW_WITH_TITLE = "showwithtitle";
	private static final String SHOW_WITH_TITLE_AND_DESCRIPTION = "showwithtitleanddescription";
	private static final String HIDE = "hide";
	private static final String SET_TITLE = "settitle";
	private static final String SET_DESCRIPTION = "setdescription";

	private static final String SET_MAXVALUE = "setmaxvalue";
	private static final String SETVALUE = "setvalue";

	private static final String SET_TYPE = "settype";
	
	
}
