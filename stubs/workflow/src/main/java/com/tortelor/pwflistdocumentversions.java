package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistdocumentversions: lists the versions of a
 * document. The stand-in does not keep this kind of object and answers so.
 */
public final class pwflistdocumentversions extends WorkflowProcedure
{
	public pwflistdocumentversions(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		col[0] = new GxObjectCollection();
		error[0] = NOT_KEPT;
	}
}
