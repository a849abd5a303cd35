package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalnextworkday: the first workday after a
 * date's day by the calendar.
 */
public final class pwfdtcalnextworkday extends WorkflowProcedure
{
	public pwfdtcalnextworkday(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date date, Date[] next)
	{
		synchronized (db)
		{
			next[0] = WorkflowCalendars.date(calendar(calendarId).workday(WorkflowCalendars.day(date), 1));
		}
	}
}
