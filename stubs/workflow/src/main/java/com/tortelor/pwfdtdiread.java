package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtdiread: copies a document to a directory. The
 * stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtdiread extends WorkflowProcedure
{
	public pwfdtdiread(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String document, String userId, long workitemId, String directory, String[] file, short[] error)
	{
		file[0] = "";
		error[0] = NOT_KEPT;
	}
}
