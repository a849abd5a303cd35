package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtdoccreateinstancefromfile: creates a document
 * from a file. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtdoccreateinstancefromfile extends WorkflowProcedure
{
	public pwfdtdoccreateinstancefromfile(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long documentId, long workitemId, String name, String file, String[] document, short[] error)
	{
		document[0] = "";
		error[0] = NOT_KEPT;
	}
}
