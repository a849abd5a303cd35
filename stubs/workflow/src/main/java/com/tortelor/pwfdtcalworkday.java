package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalworkday: the workday some workdays after a
 * date's day by the calendar (before it for a negative count, the day itself for 0).
 */
public final class pwfdtcalworkday extends WorkflowProcedure
{
	public pwfdtcalworkday(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date date, short days, Date[] workday)
	{
		synchronized (db)
		{
			workday[0] = WorkflowCalendars.date(calendar(calendarId).workday(WorkflowCalendars.day(date), days));
		}
	}
}
