package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistapplicationroles: lists the application roles
 * that match a filter.
 */
public final class pwflistapplicationroles extends WorkflowProcedure
{
	public pwflistapplicationroles(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		synchronized (db)
		{
			list(session, db.programs.roles.values(), r -> db.matches(filter, r), filter, order, WorkflowStore::key, db::sdt, col, count, error);
		}
	}
}
