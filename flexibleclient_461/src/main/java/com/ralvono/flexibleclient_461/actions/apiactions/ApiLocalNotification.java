/*
 * Local notification API action with four mixed-case method names for creating, listing and
 * removing alerts, either one at a time or all at once.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

public class ApiLocalNotification extends ApiAction
{
	// Local Notification Info
	private static final String CREATE_ALERT = "CreateAlerts";
	private static final String REMOVE_ALERT = "RemoveAlerts";
	private static final String LIST_ALERT = "ListAlerts";
	private static final String REMOVE_ALL_ALERTS = "RemoveAllAlerts";
	
	@Override
	protected native boolean DoApi();
}
