package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrgetwload: counts the work items in a user's
 * worklist.
 */
public final class pwfdtusrgetwload extends WorkflowProcedure
{
	public pwfdtusrgetwload(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, long[] workload)
	{
		synchronized (db)
		{
			User u = user(id);
			workload[0] = 0;
			for (Item w : db.items.values())
				if (db.inWorklist(u, w))
					workload[0]++;
		}
	}
}
