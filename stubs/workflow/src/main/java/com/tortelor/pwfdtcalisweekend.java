package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalisweekend: tells whether a date is in a
 * weekend. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtcalisweekend extends WorkflowProcedure
{
	public pwfdtcalisweekend(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date date, byte[] weekend)
	{
		throw notKept();
	}
}
