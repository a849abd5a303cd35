package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtdishare: shares a document with a process
 * instance. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtdishare extends WorkflowProcedure
{
	public pwfdtdishare(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String document, long instanceId, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
