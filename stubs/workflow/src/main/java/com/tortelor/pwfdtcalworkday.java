package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalworkday: the workday some workdays after a
 * date. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtcalworkday extends WorkflowProcedure
{
	public pwfdtcalworkday(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date date, short days, Date[] workday)
	{
		throw notKept();
	}
}
