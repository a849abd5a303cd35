package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtpigetcomm: reads the comments of a process
 * instance.
 */
public final class pwfdtpigetcomm extends WorkflowProcedure
{
	public pwfdtpigetcomm(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String[] comments)
	{
		synchronized (db)
		{
			comments[0] = instance(id).comments;
		}
	}
}
