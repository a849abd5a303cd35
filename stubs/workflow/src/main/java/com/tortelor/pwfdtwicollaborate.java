package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwicollaborate: asks a user to collaborate on a
 * work item. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtwicollaborate extends WorkflowProcedure
{
	public pwfdtwicollaborate(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String userId, long[] workitemId, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
