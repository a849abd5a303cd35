package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivityapplicationbyname: finds a program of
 * an activity by the program's name.
 */
public final class pwfgetactivityapplicationbyname extends WorkflowProcedure
{
	public pwfgetactivityapplicationbyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, String name, SdtWFSDTActivityApplication[] app, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.programs.find(id, activityId, u -> db.programs.programs.get(u.guid).name.equalsIgnoreCase(name.trim()), app);
		}
	}
}
