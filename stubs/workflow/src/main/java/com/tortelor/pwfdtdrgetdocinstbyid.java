package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtdrgetdocinstbyid: finds a document version. The
 * stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtdrgetdocinstbyid extends WorkflowProcedure
{
	public pwfdtdrgetdocinstbyid(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, int version, String[] document, short[] error)
	{
		document[0] = "";
		error[0] = NOT_KEPT;
	}
}
