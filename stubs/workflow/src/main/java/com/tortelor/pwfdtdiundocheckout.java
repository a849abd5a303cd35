package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtdiundocheckout: undoes a document check-out.
 * The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtdiundocheckout extends WorkflowProcedure
{
	public pwfdtdiundocheckout(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String document, String userId, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
