package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwidelegateuser: delegates a work item to a
 * user. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtwidelegateuser extends WorkflowProcedure
{
	public pwfdtwidelegateuser(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String userId, long[] workitemId, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
