package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtdrgetdocdefbyid: finds a document type by id.
 * The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtdrgetdocdefbyid extends WorkflowProcedure
{
	public pwfdtdrgetdocdefbyid(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, long[] documentId, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
