package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistroles: lists the roles that match a filter.
 */
public final class pwflistroles extends WorkflowProcedure
{
	public pwflistroles(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		synchronized (db)
		{
			list(session, db.roles.values(), r -> db.matches(filter, r), filter, order, WorkflowStore::key, db::sdt, col, count, error);
		}
	}
}
