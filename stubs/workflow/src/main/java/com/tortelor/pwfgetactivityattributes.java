package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivityattributes: lists the extended
 * attributes of an activity. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfgetactivityattributes extends WorkflowProcedure
{
	public pwfgetactivityattributes(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, GxObjectCollection[] col, short[] error)
	{
		col[0] = new GxObjectCollection();
		error[0] = NOT_KEPT;
	}
}
