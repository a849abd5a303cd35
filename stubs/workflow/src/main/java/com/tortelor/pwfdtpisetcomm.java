package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtpisetcomm: sets the comments of a process
 * instance.
 */
public final class pwfdtpisetcomm extends WorkflowProcedure
{
	public pwfdtpisetcomm(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String comments)
	{
		synchronized (db)
		{
			instance(id).comments = comments;
		}
	}
}
