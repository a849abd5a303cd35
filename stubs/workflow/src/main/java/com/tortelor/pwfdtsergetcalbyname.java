package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtsergetcalbyname: finds a calendar by name. The
 * stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtsergetcalbyname extends WorkflowProcedure
{
	public pwfdtsergetcalbyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String name, short[] calendarId)
	{
		throw notKept();
	}
}
