package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfupdwrklstprcinst: rebuilds the worklists of a
 * process instance; the stand-in works worklists out when they are read, so it only checks the
 * instance.
 */
public final class pwfupdwrklstprcinst extends WorkflowProcedure
{
	public pwfupdwrklstprcinst(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id)
	{
		synchronized (db)
		{
			instance(id);
		}
	}
}
