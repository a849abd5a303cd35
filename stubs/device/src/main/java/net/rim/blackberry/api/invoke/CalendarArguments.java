// Stand-in for the handheld's API class net.rim.blackberry.api.invoke.CalendarArguments.
package net.rim.blackberry.api.invoke;

import java.util.Calendar;

public class CalendarArguments extends ApplicationArguments
{
	public CalendarArguments(String view, Calendar date)
	{
		super("calendar view " + view + " at " + date.getTime());
	}
}
