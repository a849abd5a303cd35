package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivitydynamicapplicationfieldmappings: lists
 * the field mappings of an activity's dynamic form. The stand-in does not keep this kind of object
 * and answers so.
 */
public final class pwfgetactivitydynamicapplicationfieldmappings extends WorkflowProcedure
{
	public pwfgetactivitydynamicapplicationfieldmappings(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, String guid, short version, GxObjectCollection[] col, short[] error)
	{
		col[0] = new GxObjectCollection();
		error[0] = NOT_KEPT;
	}
}
