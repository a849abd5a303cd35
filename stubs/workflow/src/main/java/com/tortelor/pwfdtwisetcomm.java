package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwisetcomm: sets the comments of a work item.
 */
public final class pwfdtwisetcomm extends WorkflowProcedure
{
	public pwfdtwisetcomm(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String comments)
	{
		synchronized (db)
		{
			item(id).comments = comments;
		}
	}
}
