package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalisholiday: tells whether a date is a
 * holiday. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtcalisholiday extends WorkflowProcedure
{
	public pwfdtcalisholiday(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date date, byte[] holiday)
	{
		throw notKept();
	}
}
