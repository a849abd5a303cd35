package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfcheckrights: checks the caller's rights on a work
 * item. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfcheckrights extends WorkflowProcedure
{
	public pwfcheckrights(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
