package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalworkdaysbetweendates: counts the calendar's
 * workdays after the day of from, up to and including the day of to (0 when to is not later).
 */
public final class pwfdtcalworkdaysbetweendates extends WorkflowProcedure
{
	public pwfdtcalworkdaysbetweendates(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date from, Date to, short[] workdays)
	{
		synchronized (db)
		{
			workdays[0] = calendar(calendarId).workdaysBetween(WorkflowCalendars.day(from), WorkflowCalendars.day(to));
		}
	}
}
