package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfprocessinstanceremoveattribute: removes an
 * extended attribute of a process instance. The stand-in does not keep this kind of object and
 * answers so.
 */
public final class pwfprocessinstanceremoveattribute extends WorkflowProcedure
{
	public pwfprocessinstanceremoveattribute(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, SdtWFSDTAttributes_WFSDTAttribute attribute, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
