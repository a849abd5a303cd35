package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtpisetpty: sets the priority of a process
 * instance.
 */
public final class pwfdtpisetpty extends WorkflowProcedure
{
	public pwfdtpisetpty(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, byte priority)
	{
		synchronized (db)
		{
			db.events.priority(instance(id), priority);
		}
	}
}
