package com.tortelor;

import com.genexus.ModelContext;

import java.time.LocalDate;
import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcallastworkdayinmonth: last workday of a month
 * (1 to 12) by the calendar.
 */
public final class pwfdtcallastworkdayinmonth extends WorkflowProcedure
{
	public pwfdtcallastworkdayinmonth(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, byte month, short year, Date[] date)
	{
		synchronized (db)
		{
			LocalDate first = LocalDate.of(year, month, 1);
			date[0] = WorkflowCalendars.date(calendar(calendarId).firstWorkday(first.withDayOfMonth(first.lengthOfMonth()), -1));
		}
	}
}
