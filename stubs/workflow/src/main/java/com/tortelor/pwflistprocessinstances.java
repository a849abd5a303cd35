package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistprocessinstances: lists the process instances
 * that match a filter.
 */
public final class pwflistprocessinstances extends WorkflowProcedure
{
	public pwflistprocessinstances(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		synchronized (db)
		{
			list(session, db.instances.values(), pi -> db.matches(filter, pi), filter, order, WorkflowStore::key, db::sdt, col, count, error);
		}
	}
}
