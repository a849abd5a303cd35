package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfcsh: tells the user of a session handle.
 */
public final class pwfcsh extends WorkflowProcedure
{
	public pwfcsh(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String[] user, short[] error)
	{
		synchronized (db)
		{
			user[0] = db.sessions.containsKey(session) ? db.sessions.get(session) : "";
			error[0] = db.sessions.containsKey(session) ? OK : INVALID_SESSION;
		}
	}
}
