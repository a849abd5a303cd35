package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtpisetsubject: sets the subject of a process
 * instance.
 */
public final class pwfdtpisetsubject extends WorkflowProcedure
{
	public pwfdtpisetsubject(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String subject)
	{
		synchronized (db)
		{
			instance(id).subject = subject;
		}
	}
}
