package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;

/**
 * Stand-in for the workflow engine's procedure pwfdtwigetpreviousactivity: tells the activity of
 * the work item whose completion created this one.
 */
public final class pwfdtwigetpreviousactivity extends WorkflowProcedure
{
	public pwfdtwigetpreviousactivity(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, short[] activityId)
	{
		synchronized (db)
		{
			Item previous = db.items.get(item(id).previous);
			activityId[0] = previous == null ? 0 : previous.task;
		}
	}
}
