package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetpropertyvalue: reads a property of an
 * activity from the seed.
 */
public final class pwfgetpropertyvalue extends WorkflowProcedure
{
	public pwfgetpropertyvalue(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, short activityId, String name, String[] value, short[] error)
	{
		synchronized (db)
		{
			String found = db.routing.properties.get(WorkflowRouting.property(id, activityId, name));
			value[0] = found == null ? "" : found;
			error[0] = found == null ? NOT_FOUND : OK;
		}
	}
}
