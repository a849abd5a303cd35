package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwflistworkitems: lists the work items that match a
 * filter; a user in it keeps those the user holds or may take.
 */
public final class pwflistworkitems extends WorkflowProcedure
{
	public pwflistworkitems(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		synchronized (db)
		{
			final User u = db.users.get(filter.s("Userid"));
			list(session, db.items.values(), w -> db.matches(filter, w) && (filter.s("Userid").isEmpty() || w.participant.equals(filter.s("Userid")) || (u != null && db.inWorklist(u, w))), filter, order, WorkflowStore::key, db::sdt, col, count, error);
		}
	}
}
