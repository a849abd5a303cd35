package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalnextworkday: next workday after a date. The
 * stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtcalnextworkday extends WorkflowProcedure
{
	public pwfdtcalnextworkday(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date date, Date[] next)
	{
		throw notKept();
	}
}
