package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwichgstate: moves a work item to another state.
 */
public final class pwfdtwichgstate extends WorkflowProcedure
{
	public pwfdtwichgstate(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String state, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.changeItemState(id, state);
		}
	}
}
