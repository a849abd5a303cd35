package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrreset: resets a user's password to a new
 * random one.
 */
public final class pwfdtusrreset extends WorkflowProcedure
{
	public pwfdtusrreset(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(id);
			error[0] = u == null ? NOT_FOUND : OK;
			if (u != null)
				db.routing.resetPassword(u, false);
		}
	}
}
