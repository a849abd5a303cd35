package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalworkdayduration: the working seconds of a
 * date's day by the calendar: its working hours on a workday, 0 on any other day.
 */
public final class pwfdtcalworkdayduration extends WorkflowProcedure
{
	public pwfdtcalworkdayduration(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date date, long[] duration)
	{
		synchronized (db)
		{
			duration[0] = calendar(calendarId).duration(WorkflowCalendars.day(date));
		}
	}
}
