package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetprocessdefinitionattributes: lists the
 * extended attributes of a process definition. The stand-in does not keep this kind of object and
 * answers so.
 */
public final class pwfgetprocessdefinitionattributes extends WorkflowProcedure
{
	public pwfgetprocessdefinitionattributes(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, GxObjectCollection[] col, short[] error)
	{
		col[0] = new GxObjectCollection();
		error[0] = NOT_KEPT;
	}
}
