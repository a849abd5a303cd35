package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistdocumentallowedactions: lists the allowed or
 * required actions on a document type. The stand-in does not keep this kind of object and answers
 * so.
 */
public final class pwflistdocumentallowedactions extends WorkflowProcedure
{
	public pwflistdocumentallowedactions(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, long documentId, byte required, GxObjectCollection[] col, short[] error)
	{
		col[0] = new GxObjectCollection();
		error[0] = NOT_KEPT;
	}
}
