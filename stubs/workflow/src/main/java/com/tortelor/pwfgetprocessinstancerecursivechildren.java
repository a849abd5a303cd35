package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetprocessinstancerecursivechildren: lists all
 * subprocess instances below a process instance; the stand-in runs no subprocesses.
 */
public final class pwfgetprocessinstancerecursivechildren extends WorkflowProcedure
{
	public pwfgetprocessinstancerecursivechildren(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			col[0] = new GxObjectCollection();
			error[0] = db.instances.containsKey(id) ? OK : NOT_FOUND;
		}
	}
}
