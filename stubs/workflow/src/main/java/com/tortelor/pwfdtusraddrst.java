package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Link;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfdtusraddrst: puts a user in an organizational
 * unit ("definition@value"), for one role or for all (0).
 */
public final class pwfdtusraddrst extends WorkflowProcedure
{
	public pwfdtusraddrst(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, String unit, int roleId, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(id);
			error[0] = u == null || db.unit(unit) == null || (roleId != 0 && !db.roles.containsKey(roleId)) ? NOT_FOUND : db.link(u, unit, roleId) != null ? DUPLICATE : OK;
			if (error[0] == OK)
				u.units.add(new Link(unit, roleId));
		}
	}
}
