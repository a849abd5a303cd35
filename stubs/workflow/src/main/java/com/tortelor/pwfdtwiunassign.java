package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;

/**
 * Stand-in for the workflow engine's procedure pwfdtwiunassign: gives an assigned work item back to
 * its roles.
 */
public final class pwfdtwiunassign extends WorkflowProcedure
{
	public pwfdtwiunassign(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, short[] error)
	{
		synchronized (db)
		{
			Item w = db.items.get(id);
			error[0] = w == null ? NOT_FOUND : w.state.startsWith("open") ? OK : BAD_STATE;
			if (error[0] == OK)
			{
				db.events.assign(w, "");
				db.events.state(w, "open.active.ready");
			}
		}
	}
}
