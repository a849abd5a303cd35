package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwiskip: skips a work item and routes its
 * process instance on.
 */
public final class pwfdtwiskip extends WorkflowProcedure
{
	public pwfdtwiskip(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.complete(id, "closed.abnormal.skipped");
		}
	}
}
