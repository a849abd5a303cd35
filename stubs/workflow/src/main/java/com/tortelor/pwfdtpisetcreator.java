package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtpisetcreator: sets the owner of a process
 * instance.
 */
public final class pwfdtpisetcreator extends WorkflowProcedure
{
	public pwfdtpisetcreator(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String owner)
	{
		synchronized (db)
		{
			instance(id).owner = owner;
		}
	}
}
