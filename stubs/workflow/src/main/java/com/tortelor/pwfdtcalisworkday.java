package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalisworkday: tells whether a date is a workday
 * of the calendar: neither a weekend day nor a holiday.
 */
public final class pwfdtcalisworkday extends WorkflowProcedure
{
	public pwfdtcalisworkday(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date date, byte[] workday)
	{
		synchronized (db)
		{
			workday[0] = (byte) (calendar(calendarId).isWorkday(WorkflowCalendars.day(date)) ? 1 : 0);
		}
	}
}
