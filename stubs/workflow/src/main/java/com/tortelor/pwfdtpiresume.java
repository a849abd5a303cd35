package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtpiresume: resumes a suspended process instance.
 */
public final class pwfdtpiresume extends WorkflowProcedure
{
	public pwfdtpiresume(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.moveInstance(id, "open.notRunning.suspended", "open.running");
		}
	}
}
