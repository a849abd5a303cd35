package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistprocessinstancedocuments: lists the documents
 * of a process instance. The stand-in does not keep this kind of object and answers so.
 */
public final class pwflistprocessinstancedocuments extends WorkflowProcedure
{
	public pwflistprocessinstancedocuments(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		col[0] = new GxObjectCollection();
		error[0] = NOT_KEPT;
	}
}
