package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Task;

/**
 * Stand-in for the workflow engine's procedure pwfactivityunassignrole: takes an activity from a
 * role.
 */
public final class pwfactivityunassignrole extends WorkflowProcedure
{
	public pwfactivityunassignrole(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, short activityId, int roleId, short[] error)
	{
		synchronized (db)
		{
			Task t = db.task(id, activityId);
			error[0] = t != null && t.roles.remove(roleId) ? OK : NOT_FOUND;
		}
	}
}
