package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrsetblocked: blocks or unblocks a user.
 */
public final class pwfdtusrsetblocked extends WorkflowProcedure
{
	public pwfdtusrsetblocked(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, byte blocked)
	{
		synchronized (db)
		{
			user(id).blocked = blocked == 1;
		}
	}
}
