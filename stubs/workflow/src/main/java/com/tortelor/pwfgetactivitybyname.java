package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Task;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivitybyname: finds an activity by name.
 */
public final class pwfgetactivitybyname extends WorkflowProcedure
{
	public pwfgetactivitybyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String name, int[] processId, short[] activityId, short[] error)
	{
		synchronized (db)
		{
			error[0] = NOT_FOUND;
			for (Task t : db.tasks())
				if (t.name.equalsIgnoreCase(name.trim()) && error[0] != OK)
				{
					processId[0] = t.pid;
					activityId[0] = t.id;
					error[0] = OK;
				}
		}
	}
}
