package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdocumentinstanceaddattribute: adds an extended
 * attribute to a document. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdocumentinstanceaddattribute extends WorkflowProcedure
{
	public pwfdocumentinstanceaddattribute(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, int version, SdtWFSDTAttributes_WFSDTAttribute attribute, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
