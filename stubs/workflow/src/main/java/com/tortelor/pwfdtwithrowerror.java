package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwithrowerror: throws an error event from a work
 * item. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtwithrowerror extends WorkflowProcedure
{
	public pwfdtwithrowerror(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String errorCode, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
