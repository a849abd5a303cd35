package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivityapplicationbyname: finds a program of
 * an activity by name. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfgetactivityapplicationbyname extends WorkflowProcedure
{
	public pwfgetactivityapplicationbyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, String name, SdtWFSDTActivityApplication[] app, short[] error)
	{
		app[0] = new SdtWFSDTActivityApplication();
		error[0] = NOT_KEPT;
	}
}
