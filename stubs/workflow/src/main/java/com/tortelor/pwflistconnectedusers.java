package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistconnectedusers: lists the users with an open
 * session that match a filter.
 */
public final class pwflistconnectedusers extends WorkflowProcedure
{
	public pwflistconnectedusers(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		synchronized (db)
		{
			list(session, db.users.values(), u -> db.sessions.containsValue(u.id) && db.matches(filter, u), filter, order, WorkflowStore::key, db::sdt, col, count, error);
		}
	}
}
