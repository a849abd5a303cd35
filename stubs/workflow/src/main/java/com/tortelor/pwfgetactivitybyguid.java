package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Task;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivitybyguid: finds an activity by GUID.
 */
public final class pwfgetactivitybyguid extends WorkflowProcedure
{
	public pwfgetactivitybyguid(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String guid, int[] processId, short[] activityId, short[] error)
	{
		synchronized (db)
		{
			error[0] = NOT_FOUND;
			for (Task t : db.tasks())
				if (t.guid.equals(guid.trim()))
				{
					processId[0] = t.pid;
					activityId[0] = t.id;
					error[0] = OK;
				}
		}
	}
}
