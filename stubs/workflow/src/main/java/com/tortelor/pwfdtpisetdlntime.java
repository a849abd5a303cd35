package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtpisetdlntime: sets the deadline of a process
 * instance.
 */
public final class pwfdtpisetdlntime extends WorkflowProcedure
{
	public pwfdtpisetdlntime(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, Date deadline)
	{
		synchronized (db)
		{
			instance(id).deadline = deadline;
		}
	}
}
