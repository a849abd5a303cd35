package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalworktime: the date and time reached after
 * working some seconds from a date on, within the working hours of the calendar's workdays.
 */
public final class pwfdtcalworktime extends WorkflowProcedure
{
	public pwfdtcalworktime(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date date, long seconds, Date[] worktime)
	{
		synchronized (db)
		{
			worktime[0] = WorkflowCalendars.date(calendar(calendarId).worktime(WorkflowCalendars.time(date), seconds));
		}
	}
}
