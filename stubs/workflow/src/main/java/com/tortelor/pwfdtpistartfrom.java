package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Task;

/**
 * Stand-in for the workflow engine's procedure pwfdtpistartfrom: starts a process instance at one
 * activity ("processDefinitionId@activityId").
 */
public final class pwfdtpistartfrom extends WorkflowProcedure
{
	public pwfdtpistartfrom(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String activity, short[] error)
	{
		synchronized (db)
		{
			Task t = db.task(activity);
			error[0] = t == null || !db.instances.containsKey(id) || db.instances.get(id).pid != t.pid ? NOT_FOUND : db.start(id, t);
		}
	}
}
