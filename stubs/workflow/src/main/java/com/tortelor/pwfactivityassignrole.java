package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Task;

/**
 * Stand-in for the workflow engine's procedure pwfactivityassignrole: gives an activity to a role.
 */
public final class pwfactivityassignrole extends WorkflowProcedure
{
	public pwfactivityassignrole(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, short activityId, int roleId, short[] error)
	{
		synchronized (db)
		{
			Task t = db.task(id, activityId);
			error[0] = t == null || !db.roles.containsKey(roleId) ? NOT_FOUND : t.roles.add(roleId) ? OK : DUPLICATE;
		}
	}
}
