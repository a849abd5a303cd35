package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtpithrowsignal: throws a signal in a process
 * instance. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtpithrowsignal extends WorkflowProcedure
{
	public pwfdtpithrowsignal(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String signal, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
