package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrrebuild: rebuilds a user's worklist; the
 * stand-in works worklists out when they are read, so it only checks the user.
 */
public final class pwfdtusrrebuild extends WorkflowProcedure
{
	public pwfdtusrrebuild(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.users.containsKey(id) ? OK : NOT_FOUND;
		}
	}
}
