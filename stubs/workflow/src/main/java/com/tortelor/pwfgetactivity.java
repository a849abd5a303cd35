package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Task;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivity: reads an activity.
 */
public final class pwfgetactivity extends WorkflowProcedure
{
	public pwfgetactivity(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, SdtWFSDTTasks_WFSDTTask[] activity, short[] error)
	{
		synchronized (db)
		{
			Task t = db.task(id, activityId);
			activity[0] = t == null ? new SdtWFSDTTasks_WFSDTTask() : db.sdt(t);
			error[0] = t == null ? NOT_FOUND : OK;
		}
	}
}
