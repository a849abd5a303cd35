package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;
import com.tortelor.WorkflowStore.Route;
import com.tortelor.WorkflowStore.Task;

import java.util.ArrayList;

/**
 * Stand-in for the workflow engine's procedure pwfdtwiselopt: chooses an optional successive
 * activity for a work item.
 */
public final class pwfdtwiselopt extends WorkflowProcedure
{
	public pwfdtwiselopt(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String activity, short[] error)
	{
		synchronized (db)
		{
			Item w = db.items.get(id);
			Task t = db.task(activity);
			error[0] = NOT_FOUND;
			for (Route r : w == null || t == null ? new ArrayList<Route>() : db.processes.get(w.pid).routes)
				if (r.from == w.task && r.to == t.id && r.optional)
				{
					w.selected.add(t.id);
					error[0] = OK;
				}
		}
	}
}
