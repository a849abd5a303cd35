package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfdtrolremuser: takes a role from a user.
 */
public final class pwfdtrolremuser extends WorkflowProcedure
{
	public pwfdtrolremuser(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, String userId, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(userId);
			error[0] = u != null && u.roles.remove(id) ? OK : NOT_FOUND;
		}
	}
}
