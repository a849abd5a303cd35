package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalisworkday: tells whether a date is a
 * workday. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtcalisworkday extends WorkflowProcedure
{
	public pwfdtcalisworkday(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date date, byte[] workday)
	{
		throw notKept();
	}
}
