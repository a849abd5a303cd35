package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtdoccreateinstance: creates a document. The
 * stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtdoccreateinstance extends WorkflowProcedure
{
	public pwfdtdoccreateinstance(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long documentId, long workitemId, String name, String[] document, short[] error)
	{
		document[0] = "";
		error[0] = NOT_KEPT;
	}
}
