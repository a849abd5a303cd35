package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwigetcomm: reads the comments of a work item.
 */
public final class pwfdtwigetcomm extends WorkflowProcedure
{
	public pwfdtwigetcomm(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String[] comments)
	{
		synchronized (db)
		{
			comments[0] = item(id).comments;
		}
	}
}
