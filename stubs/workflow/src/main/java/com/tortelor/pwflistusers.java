package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistusers: lists the users that match a filter.
 */
public final class pwflistusers extends WorkflowProcedure
{
	public pwflistusers(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		synchronized (db)
		{
			list(session, db.users.values(), u -> db.matches(filter, u), filter, order, WorkflowStore::key, db::sdt, col, count, error);
		}
	}
}
