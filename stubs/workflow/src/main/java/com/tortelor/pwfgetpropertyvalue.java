package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetpropertyvalue: reads a property of an
 * activity. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfgetpropertyvalue extends WorkflowProcedure
{
	public pwfgetpropertyvalue(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, short activityId, String name, String[] value, short[] error)
	{
		value[0] = "";
		error[0] = NOT_KEPT;
	}
}
