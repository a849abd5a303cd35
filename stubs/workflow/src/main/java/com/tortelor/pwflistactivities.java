package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistactivities: lists the activities (or, for
 * class "E", the business events) that match a filter.
 */
public final class pwflistactivities extends WorkflowProcedure
{
	public pwflistactivities(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		synchronized (db)
		{
			list(session, db.tasks(), t -> db.matches(filter, t), filter, order, WorkflowStore::key, db::sdt, col, count, error);
		}
	}
}
