package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalworktime: the time some work seconds after a
 * date. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtcalworktime extends WorkflowProcedure
{
	public pwfdtcalworktime(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date date, long seconds, Date[] worktime)
	{
		throw notKept();
	}
}
