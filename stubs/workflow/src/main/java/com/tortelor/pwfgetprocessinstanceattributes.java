package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetprocessinstanceattributes: lists the extended
 * attributes of a process instance. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfgetprocessinstanceattributes extends WorkflowProcedure
{
	public pwfgetprocessinstanceattributes(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		col[0] = new GxObjectCollection();
		error[0] = NOT_KEPT;
	}
}
