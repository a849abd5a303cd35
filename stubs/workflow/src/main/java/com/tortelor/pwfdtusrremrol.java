package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrremrol: takes a role from a user.
 */
public final class pwfdtusrremrol extends WorkflowProcedure
{
	public pwfdtusrremrol(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, int roleId, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(id);
			error[0] = u != null && u.roles.remove(roleId) ? OK : NOT_FOUND;
		}
	}
}
