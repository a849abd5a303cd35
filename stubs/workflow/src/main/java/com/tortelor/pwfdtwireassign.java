package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;

/**
 * Stand-in for the workflow engine's procedure pwfdtwireassign: moves a work item from one user to
 * another.
 */
public final class pwfdtwireassign extends WorkflowProcedure
{
	public pwfdtwireassign(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String source, String target, short[] error)
	{
		synchronized (db)
		{
			Item w = db.items.get(id);
			error[0] = w == null ? NOT_FOUND : w.participant.equals(source) ? db.assign(id, target) : NOT_ALLOWED;
		}
	}
}
