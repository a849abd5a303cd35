package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwidelegaterole: delegates a work item to a
 * role. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtwidelegaterole extends WorkflowProcedure
{
	public pwfdtwidelegaterole(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, int roleId, long[] workitemId, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
