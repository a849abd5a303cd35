package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Instance;
import com.tortelor.WorkflowStore.Task;

/**
 * Stand-in for the workflow engine's procedure pwfdtpiassworkitem: names the user who gets the next
 * work item of an activity.
 */
public final class pwfdtpiassworkitem extends WorkflowProcedure
{
	public pwfdtpiassworkitem(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String activity, String userId, short[] error)
	{
		synchronized (db)
		{
			Instance pi = db.instances.get(id);
			Task t = db.task(activity);
			error[0] = pi == null || t == null || t.pid != pi.pid || !db.users.containsKey(userId) ? NOT_FOUND : OK;
			if (error[0] == OK)
				pi.preassigned.put(t.id, userId);
		}
	}
}
