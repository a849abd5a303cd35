package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfvalidatesh: checks a session handle.
 */
public final class pwfvalidatesh extends WorkflowProcedure
{
	public pwfvalidatesh(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.sessions.containsKey(session) ? OK : INVALID_SESSION;
		}
	}
}
