package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetapplication: reads a program. The stand-in
 * does not keep this kind of object and answers so.
 */
public final class pwfgetapplication extends WorkflowProcedure
{
	public pwfgetapplication(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String guid, SdtWFSDTApplication[] app, short[] error)
	{
		app[0] = new SdtWFSDTApplication();
		error[0] = NOT_KEPT;
	}
}
