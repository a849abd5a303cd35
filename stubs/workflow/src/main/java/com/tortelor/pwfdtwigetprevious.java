package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwigetprevious: tells the work item whose
 * completion created this one.
 */
public final class pwfdtwigetprevious extends WorkflowProcedure
{
	public pwfdtwigetprevious(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, long[] previous)
	{
		synchronized (db)
		{
			previous[0] = item(id).previous;
		}
	}
}
