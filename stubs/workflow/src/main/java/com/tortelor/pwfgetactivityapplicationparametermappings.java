package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivityapplicationparametermappings: lists
 * the parameter mappings of an activity's program. The stand-in does not keep this kind of object
 * and answers so.
 */
public final class pwfgetactivityapplicationparametermappings extends WorkflowProcedure
{
	public pwfgetactivityapplicationparametermappings(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, String guid, GxObjectCollection[] col, short[] error)
	{
		col[0] = new GxObjectCollection();
		error[0] = NOT_KEPT;
	}
}
