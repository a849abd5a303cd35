package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalfirstworkdayinmonth: first workday of a
 * month. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtcalfirstworkdayinmonth extends WorkflowProcedure
{
	public pwfdtcalfirstworkdayinmonth(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, byte month, short year, Date[] date)
	{
		throw notKept();
	}
}
