package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetprocessinstancechildren: lists the subprocess
 * instances of a process instance; the stand-in runs no subprocesses.
 */
public final class pwfgetprocessinstancechildren extends WorkflowProcedure
{
	public pwfgetprocessinstancechildren(int remoteHandle, ModelContext context)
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
