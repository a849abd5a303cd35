package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Instance;
import com.tortelor.WorkflowStore.Item;
import com.tortelor.WorkflowStore.Task;

import java.util.ArrayList;

/**
 * Stand-in for the workflow engine's procedure pwfdtpigetworkitem: finds the latest open work item
 * of an activity in a process instance.
 */
public final class pwfdtpigetworkitem extends WorkflowProcedure
{
	public pwfdtpigetworkitem(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String activity, long[] workitemId, short[] error)
	{
		synchronized (db)
		{
			Instance pi = db.instances.get(id);
			Task t = db.task(activity);
			error[0] = NOT_FOUND;
			for (Item w : pi == null || t == null ? new ArrayList<Item>() : db.items(pi))
				if (w.task == t.id && w.state.startsWith("open"))
				{
					workitemId[0] = w.id;
					error[0] = OK;
				}
		}
	}
}
