package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtersetenbevn: turns audit event recording on or
 * off.
 */
public final class pwfdtersetenbevn extends WorkflowProcedure
{
	public pwfdtersetenbevn(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, byte enable)
	{
		synchronized (db)
		{
			db.openSession(session);
			db.events.enabled = enable == 1;
		}
	}
}
