package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivityapplication: finds a program of an
 * activity by platform and type. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfgetactivityapplication extends WorkflowProcedure
{
	public pwfgetactivityapplication(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, String platform, String type, SdtWFSDTActivityApplication[] app, short[] error)
	{
		app[0] = new SdtWFSDTActivityApplication();
		error[0] = NOT_KEPT;
	}
}
