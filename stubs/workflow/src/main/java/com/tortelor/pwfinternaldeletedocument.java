package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfinternaldeletedocument: removes a document. The
 * stand-in does not keep this kind of object and answers so.
 */
public final class pwfinternaldeletedocument extends WorkflowProcedure
{
	public pwfinternaldeletedocument(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String userId, long workitemId, long id, int version, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
