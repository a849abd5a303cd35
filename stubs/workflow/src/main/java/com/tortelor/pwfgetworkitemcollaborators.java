package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetworkitemcollaborators: lists the collaborators
 * of a work item. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfgetworkitemcollaborators extends WorkflowProcedure
{
	public pwfgetworkitemcollaborators(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		col[0] = new GxObjectCollection();
		error[0] = NOT_KEPT;
	}
}
