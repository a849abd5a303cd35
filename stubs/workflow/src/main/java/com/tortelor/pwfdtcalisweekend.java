package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalisweekend: tells whether a date falls on one
 * of the calendar's weekend days.
 */
public final class pwfdtcalisweekend extends WorkflowProcedure
{
	public pwfdtcalisweekend(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date date, byte[] weekend)
	{
		synchronized (db)
		{
			weekend[0] = (byte) (calendar(calendarId).isWeekend(WorkflowCalendars.day(date)) ? 1 : 0);
		}
	}
}
