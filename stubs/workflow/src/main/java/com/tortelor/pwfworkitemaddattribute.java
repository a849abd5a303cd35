package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfworkitemaddattribute: adds an extended attribute
 * to a work item. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfworkitemaddattribute extends WorkflowProcedure
{
	public pwfworkitemaddattribute(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, SdtWFSDTAttributes_WFSDTAttribute attribute, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
