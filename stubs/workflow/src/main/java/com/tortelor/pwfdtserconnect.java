package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtserconnect: opens a session for a user id and
 * password.
 */
public final class pwfdtserconnect extends WorkflowProcedure
{
	public pwfdtserconnect(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String[] session, String user, String password, short[] error)
	{
		synchronized (db)
		{
			session[0] = "";
			error[0] = db.connect(user, password, session);
		}
	}
}
