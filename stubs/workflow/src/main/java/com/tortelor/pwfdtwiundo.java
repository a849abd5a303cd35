package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwiundo: undoes a work item. The stand-in does
 * not keep this kind of object and answers so.
 */
public final class pwfdtwiundo extends WorkflowProcedure
{
	public pwfdtwiundo(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
