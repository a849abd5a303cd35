package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfprocessinstanceaddattribute: adds an extended
 * attribute to a process instance. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfprocessinstanceaddattribute extends WorkflowProcedure
{
	public pwfprocessinstanceaddattribute(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, SdtWFSDTAttributes_WFSDTAttribute attribute, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
