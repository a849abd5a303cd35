package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtrolgetname: reads the name of a role.
 */
public final class pwfdtrolgetname extends WorkflowProcedure
{
	public pwfdtrolgetname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, String[] name)
	{
		synchronized (db)
		{
			name[0] = role(id).name;
		}
	}
}
