package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtdrgetdocdefbyname: finds a document type by
 * name. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtdrgetdocdefbyname extends WorkflowProcedure
{
	public pwfdtdrgetdocdefbyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String name, long[] documentId, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
