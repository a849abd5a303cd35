package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfgetworklist: lists the open work items the
 * session's user holds or may take.
 */
public final class pwfgetworklist extends WorkflowProcedure
{
	public pwfgetworklist(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		synchronized (db)
		{
			final User u = db.users.get(db.sessions.containsKey(session) ? db.sessions.get(session) : "");
			list(session, db.items.values(), w -> db.matches(filter, w) && db.inWorklist(u, w), filter, order, WorkflowStore::key, db::sdt, col, count, error);
		}
	}
}
