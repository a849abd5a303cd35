package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfdtusraddrol: gives a user a role.
 */
public final class pwfdtusraddrol extends WorkflowProcedure
{
	public pwfdtusraddrol(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, int roleId, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(id);
			error[0] = u == null || !db.roles.containsKey(roleId) ? NOT_FOUND : u.roles.add(roleId) ? OK : DUPLICATE;
		}
	}
}
