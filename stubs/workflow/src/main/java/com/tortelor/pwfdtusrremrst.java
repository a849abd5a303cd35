package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Link;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrremrst: takes a user out of an
 * organizational unit for a role.
 */
public final class pwfdtusrremrst extends WorkflowProcedure
{
	public pwfdtusrremrst(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, String unit, int roleId, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(id);
			Link l = u == null ? null : db.link(u, unit, roleId);
			error[0] = l == null ? NOT_FOUND : OK;
			if (l != null)
				u.units.remove(l);
		}
	}
}
