package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetworkitemattributes: lists the extended
 * attributes of a work item. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfgetworkitemattributes extends WorkflowProcedure
{
	public pwfgetworkitemattributes(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		col[0] = new GxObjectCollection();
		error[0] = NOT_KEPT;
	}
}
