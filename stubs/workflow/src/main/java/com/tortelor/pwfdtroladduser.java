package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfdtroladduser: gives a role to a user.
 */
public final class pwfdtroladduser extends WorkflowProcedure
{
	public pwfdtroladduser(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, String userId, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(userId);
			error[0] = u == null || !db.roles.containsKey(id) ? NOT_FOUND : u.roles.add(id) ? OK : DUPLICATE;
		}
	}
}
