package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivityapplicationparametermappings: lists
 * the parameter mappings (parameter index to relevant data) of a program an activity runs.
 */
public final class pwfgetactivityapplicationparametermappings extends WorkflowProcedure
{
	public pwfgetactivityapplicationparametermappings(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, String guid, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.programs.mappings(id, activityId, u -> u.guid.equals(guid), u -> u.parameters, col);
		}
	}
}
