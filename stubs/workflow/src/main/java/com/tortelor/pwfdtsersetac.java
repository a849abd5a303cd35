package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtsersetac: keeps the session's auto-commit flag.
 */
public final class pwfdtsersetac extends WorkflowProcedure
{
	public pwfdtsersetac(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, byte autoCommit)
	{
		synchronized (db)
		{
			db.flag(session, "AutoCommit", autoCommit);
		}
	}
}
