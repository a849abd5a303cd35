package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtpiabort: aborts a process instance and its open
 * work items.
 */
public final class pwfdtpiabort extends WorkflowProcedure
{
	public pwfdtpiabort(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.closeInstance(id, "closed.aborted", "closed.abnormal.aborted");
		}
	}
}
