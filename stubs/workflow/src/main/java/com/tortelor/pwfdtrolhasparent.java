package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtrolhasparent: tells whether a role has a parent
 * role.
 */
public final class pwfdtrolhasparent extends WorkflowProcedure
{
	public pwfdtrolhasparent(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, byte[] hasParent)
	{
		synchronized (db)
		{
			hasParent[0] = (byte) (role(id).parent != 0 ? 1 : 0);
		}
	}
}
