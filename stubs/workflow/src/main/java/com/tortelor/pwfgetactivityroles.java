package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Task;

import java.util.HashSet;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivityroles: lists the roles of an activity.
 */
public final class pwfgetactivityroles extends WorkflowProcedure
{
	public pwfgetactivityroles(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			Task t = db.task(id, activityId);
			col[0] = new GxObjectCollection();
			error[0] = t == null ? NOT_FOUND : OK;
			for (int r : t == null ? new HashSet<Integer>() : t.roles)
				col[0].add(db.sdt(db.roles.get(r)));
		}
	}
}
