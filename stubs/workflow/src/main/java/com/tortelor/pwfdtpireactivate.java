package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Instance;
import com.tortelor.WorkflowStore.Task;

/**
 * Stand-in for the workflow engine's procedure pwfdtpireactivate: reopens a closed process instance
 * at one activity.
 */
public final class pwfdtpireactivate extends WorkflowProcedure
{
	public pwfdtpireactivate(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String activity, short[] error)
	{
		synchronized (db)
		{
			Instance pi = db.instances.get(id);
			Task t = db.task(activity);
			error[0] = pi == null || t == null || t.pid != pi.pid ? NOT_FOUND : pi.state.startsWith("closed") ? OK : BAD_STATE;
			if (error[0] == OK)
			{
				db.events.state(pi, "open.running");
				pi.ended = null;
				db.createItem(pi, t.id, 0);
			}
		}
	}
}
