package com.tortelor;

import com.genexus.ModelContext;

import java.time.LocalDate;
import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalfirstworkdayinmonth: first workday of a
 * month (1 to 12) by the calendar.
 */
public final class pwfdtcalfirstworkdayinmonth extends WorkflowProcedure
{
	public pwfdtcalfirstworkdayinmonth(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, byte month, short year, Date[] date)
	{
		synchronized (db)
		{
			date[0] = WorkflowCalendars.date(calendar(calendarId).firstWorkday(LocalDate.of(year, month, 1), 1));
		}
	}
}
