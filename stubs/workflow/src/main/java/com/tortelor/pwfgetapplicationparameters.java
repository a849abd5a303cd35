package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetapplicationparameters: lists the parameters of
 * a program. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfgetapplicationparameters extends WorkflowProcedure
{
	public pwfgetapplicationparameters(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String guid, GxObjectCollection[] col, short[] error)
	{
		col[0] = new GxObjectCollection();
		error[0] = NOT_KEPT;
	}
}
