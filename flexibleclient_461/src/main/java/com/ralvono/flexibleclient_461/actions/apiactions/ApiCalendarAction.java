/*
 * Calendar API action whose DoApi sits beside helpers that show a message, format a date-time
 * string and open the calendar at a Date.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import java.util.Date;

public class ApiCalendarAction extends ApiAction
{
	private static final String SCHEDULE = "schedule";

	@Override
	public native boolean DoApi();

	protected native void showMessage(String message);

	private native String formatDateTime(String dateTimeString, String timeStringFormat);

	private native void openCalendar(Date date);
}
