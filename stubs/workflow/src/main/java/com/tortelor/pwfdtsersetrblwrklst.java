package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtsersetrblwrklst: keeps the session's
 * auto-rebuild-worklists flag.
 */
public final class pwfdtsersetrblwrklst extends WorkflowProcedure
{
	public pwfdtsersetrblwrklst(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, byte autoRebuild)
	{
		synchronized (db)
		{
			db.flag(session, "AutoRebuildWorklists", autoRebuild);
		}
	}
}
