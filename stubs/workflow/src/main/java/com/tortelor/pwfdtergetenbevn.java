package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtergetenbevn: tells whether audit events are
 * recorded. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtergetenbevn extends WorkflowProcedure
{
	public pwfdtergetenbevn(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, byte[] enable)
	{
		throw notKept();
	}
}
