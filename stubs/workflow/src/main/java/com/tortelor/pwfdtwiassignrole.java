package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;

/**
 * Stand-in for the workflow engine's procedure pwfdtwiassignrole: assigns an open work item to a
 * role: it drops its participant, is ready again, and the role's members become its candidates.
 */
public final class pwfdtwiassignrole extends WorkflowProcedure
{
	public pwfdtwiassignrole(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, int roleId, short[] error)
	{
		synchronized (db)
		{
			Item w = db.items.get(id);
			error[0] = db.roles.containsKey(roleId) ? db.routing.open(w) : NOT_FOUND;
			if (error[0] == OK)
			{
				db.routing.roles.put(id, roleId);
				db.events.assign(w, "");
				db.events.state(w, "open.active.ready");
			}
		}
	}
}
