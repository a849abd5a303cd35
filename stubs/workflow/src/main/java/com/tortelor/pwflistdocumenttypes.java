package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistdocumenttypes: lists document types. The
 * stand-in does not keep this kind of object and answers so.
 */
public final class pwflistdocumenttypes extends WorkflowProcedure
{
	public pwflistdocumenttypes(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, GxObjectCollection[] col, short[] error)
	{
		col[0] = new GxObjectCollection();
		error[0] = NOT_KEPT;
	}
}
