package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivityapplication: finds the program an
 * activity runs on a platform for an action (type).
 */
public final class pwfgetactivityapplication extends WorkflowProcedure
{
	public pwfgetactivityapplication(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, String platform, String type, SdtWFSDTActivityApplication[] app, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.programs.find(id, activityId, u -> u.platform.equalsIgnoreCase(platform.trim()) && u.action.equalsIgnoreCase(type.trim()), app);
		}
	}
}
