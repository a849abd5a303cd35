package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtpisuspend: suspends a running process instance.
 */
public final class pwfdtpisuspend extends WorkflowProcedure
{
	public pwfdtpisuspend(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.moveInstance(id, "open.running", "open.notRunning.suspended");
		}
	}
}
