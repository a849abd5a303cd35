package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrsetname: sets the name of a user.
 */
public final class pwfdtusrsetname extends WorkflowProcedure
{
	public pwfdtusrsetname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, String name)
	{
		synchronized (db)
		{
			user(id).name = name;
		}
	}
}
