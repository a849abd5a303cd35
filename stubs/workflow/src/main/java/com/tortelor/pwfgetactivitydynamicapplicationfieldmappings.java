package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivitydynamicapplicationfieldmappings: lists
 * the field mappings (form field to relevant data) of the dynamic form an activity runs, in that
 * form version.
 */
public final class pwfgetactivitydynamicapplicationfieldmappings extends WorkflowProcedure
{
	public pwfgetactivitydynamicapplicationfieldmappings(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, String guid, short version, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.programs.mappings(id, activityId, u -> u.guid.equals(guid) && u.version == version, u -> u.fields, col);
		}
	}
}
