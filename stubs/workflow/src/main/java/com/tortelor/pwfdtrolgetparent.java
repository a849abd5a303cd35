package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtrolgetparent: reads the parent of a role.
 */
public final class pwfdtrolgetparent extends WorkflowProcedure
{
	public pwfdtrolgetparent(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, int[] parent)
	{
		synchronized (db)
		{
			parent[0] = role(id).parent;
		}
	}
}
