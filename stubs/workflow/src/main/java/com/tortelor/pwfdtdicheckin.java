package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtdicheckin: checks a document in. The stand-in
 * does not keep this kind of object and answers so.
 */
public final class pwfdtdicheckin extends WorkflowProcedure
{
	public pwfdtdicheckin(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String document, String userId, long workitemId, String file, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
