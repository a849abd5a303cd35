package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtcalworkdayduration: work seconds of a day. The
 * stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtcalworkdayduration extends WorkflowProcedure
{
	public pwfdtcalworkdayduration(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(short calendarId, Date date, long[] duration)
	{
		throw notKept();
	}
}
