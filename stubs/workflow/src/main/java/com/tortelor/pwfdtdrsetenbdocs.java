package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtdrsetenbdocs: turns document handling on or
 * off. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtdrsetenbdocs extends WorkflowProcedure
{
	public pwfdtdrsetenbdocs(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, byte enable)
	{
		throw notKept();
	}
}
