package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwipostcondfailed: records a failed
 * post-condition of a work item. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtwipostcondfailed extends WorkflowProcedure
{
	public pwfdtwipostcondfailed(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String message)
	{
		throw notKept();
	}
}
