package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistevents: lists audit events. The stand-in does
 * not keep this kind of object and answers so.
 */
public final class pwflistevents extends WorkflowProcedure
{
	public pwflistevents(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		col[0] = new GxObjectCollection();
		count[0] = 0;
		error[0] = NOT_KEPT;
	}
}
