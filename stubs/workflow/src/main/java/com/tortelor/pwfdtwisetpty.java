package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwisetpty: sets the priority of a work item.
 */
public final class pwfdtwisetpty extends WorkflowProcedure
{
	public pwfdtwisetpty(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, byte priority)
	{
		synchronized (db)
		{
			db.events.priority(item(id), priority);
		}
	}
}
