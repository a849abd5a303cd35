package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Instance;
import com.tortelor.WorkflowStore.Task;

/**
 * Stand-in for the workflow engine's procedure pwfdtpicreateworkitem: creates a work item for an
 * activity of a running process instance.
 */
public final class pwfdtpicreateworkitem extends WorkflowProcedure
{
	public pwfdtpicreateworkitem(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String activity, long[] workitemId, short[] error)
	{
		synchronized (db)
		{
			Instance pi = db.instances.get(id);
			Task t = db.task(activity);
			error[0] = pi == null || t == null || t.pid != pi.pid ? NOT_FOUND : "open.running".equals(pi.state) ? OK : BAD_STATE;
			if (error[0] == OK)
				workitemId[0] = db.createItem(pi, t.id, 0).id;
		}
	}
}
