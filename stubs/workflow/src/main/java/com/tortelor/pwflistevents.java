package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistevents: lists the logged audit events by the
 * filter's event type, process instance and dates.
 */
public final class pwflistevents extends WorkflowProcedure
{
	public pwflistevents(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		synchronized (db)
		{
			list(session, db.events.log.values(), e -> db.events.matches(filter, e), filter, order, WorkflowEvents::key, e -> e, col, count, error);
		}
	}
}
