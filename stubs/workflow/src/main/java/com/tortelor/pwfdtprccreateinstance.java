package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtprccreateinstance: creates a process instance,
 * not started yet.
 */
public final class pwfdtprccreateinstance extends WorkflowProcedure
{
	public pwfdtprccreateinstance(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, long[] instanceId, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.createInstance(id, instanceId);
		}
	}
}
