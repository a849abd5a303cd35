package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;

/**
 * Stand-in for the workflow engine's procedure pwfdtwidelegaterole: delegates a work item to a
 * role: it closes as delegated and a new work item of the same activity goes to the role's members.
 */
public final class pwfdtwidelegaterole extends WorkflowProcedure
{
	public pwfdtwidelegaterole(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, int roleId, long[] workitemId, short[] error)
	{
		synchronized (db)
		{
			Item w = db.items.get(id);
			workitemId[0] = 0;
			error[0] = db.roles.containsKey(roleId) ? db.routing.open(w) : NOT_FOUND;
			if (error[0] == OK)
				workitemId[0] = db.routing.delegate(w, null, roleId);
		}
	}
}
