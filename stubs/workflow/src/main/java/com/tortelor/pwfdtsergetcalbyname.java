package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtsergetcalbyname: finds a calendar by name. An
 * unknown name throws, as the procedure has no error slot.
 */
public final class pwfdtsergetcalbyname extends WorkflowProcedure
{
	public pwfdtsergetcalbyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String name, short[] calendarId)
	{
		synchronized (db)
		{
			calendarId[0] = calendar(name).id;
		}
	}
}
