package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwiassign: assigns a work item to a user who may
 * take it.
 */
public final class pwfdtwiassign extends WorkflowProcedure
{
	public pwfdtwiassign(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String userId, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.assign(id, userId);
		}
	}
}
