package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalworkdaysbetweendates: counts the workdays
 * between two dates. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtcalworkdaysbetweendates extends WorkflowProcedure
{
	public pwfdtcalworkdaysbetweendates(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date from, Date to, short[] workdays)
	{
		throw notKept();
	}
}
