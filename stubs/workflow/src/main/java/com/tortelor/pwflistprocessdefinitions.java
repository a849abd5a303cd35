package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistprocessdefinitions: lists the process
 * definitions that match a filter.
 */
public final class pwflistprocessdefinitions extends WorkflowProcedure
{
	public pwflistprocessdefinitions(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		synchronized (db)
		{
			list(session, db.processes.values(), p -> db.matches(filter, p), filter, order, WorkflowStore::key, db::sdt, col, count, error);
		}
	}
}
