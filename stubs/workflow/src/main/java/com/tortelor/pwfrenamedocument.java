package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfrenamedocument: renames a document. The stand-in
 * does not keep this kind of object and answers so.
 */
public final class pwfrenamedocument extends WorkflowProcedure
{
	public pwfrenamedocument(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, int version, String name, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
