package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfprocessinstancegetattributebyname: reads an
 * extended attribute of a process instance. The stand-in does not keep this kind of object and
 * answers so.
 */
public final class pwfprocessinstancegetattributebyname extends WorkflowProcedure
{
	public pwfprocessinstancegetattributebyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String name, SdtWFSDTAttributes_WFSDTAttribute[] attribute, short[] error)
	{
		attribute[0] = new SdtWFSDTAttributes_WFSDTAttribute();
		error[0] = NOT_KEPT;
	}
}
