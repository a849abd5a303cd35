package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtwisetdlntime: sets the deadline of a work item.
 */
public final class pwfdtwisetdlntime extends WorkflowProcedure
{
	public pwfdtwisetdlntime(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, Date deadline)
	{
		synchronized (db)
		{
			item(id).deadline = deadline;
		}
	}
}
