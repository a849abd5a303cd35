package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtdicheckout: checks a document out. The stand-in
 * does not keep this kind of object and answers so.
 */
public final class pwfdtdicheckout extends WorkflowProcedure
{
	public pwfdtdicheckout(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String document, String userId, long workitemId, String directory, String[] file, short[] error)
	{
		file[0] = "";
		error[0] = NOT_KEPT;
	}
}
