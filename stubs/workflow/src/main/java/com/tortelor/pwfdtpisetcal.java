package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtpisetcal: sets the calendar of a process
 * instance.
 */
public final class pwfdtpisetcal extends WorkflowProcedure
{
	public pwfdtpisetcal(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, short calendarId)
	{
		synchronized (db)
		{
			instance(id).calendar = calendarId;
		}
	}
}
