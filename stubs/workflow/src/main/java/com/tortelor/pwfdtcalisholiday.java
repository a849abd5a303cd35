package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalisholiday: tells whether a date is one of
 * the calendar's holidays.
 */
public final class pwfdtcalisholiday extends WorkflowProcedure
{
	public pwfdtcalisholiday(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date date, byte[] holiday)
	{
		synchronized (db)
		{
			holiday[0] = (byte) (calendar(calendarId).isHoliday(WorkflowCalendars.day(date)) ? 1 : 0);
		}
	}
}
