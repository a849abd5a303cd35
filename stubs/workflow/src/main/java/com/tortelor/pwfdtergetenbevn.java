package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtergetenbevn: tells whether audit events are
 * recorded.
 */
public final class pwfdtergetenbevn extends WorkflowProcedure
{
	public pwfdtergetenbevn(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, byte[] enable)
	{
		synchronized (db)
		{
			enable[0] = (byte) (db.events.enabled ? 1 : 0);
		}
	}
}
