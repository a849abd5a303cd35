package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtpistart: starts a process instance at its
 * initial activities.
 */
public final class pwfdtpistart extends WorkflowProcedure
{
	public pwfdtpistart(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.start(id, null);
		}
	}
}
