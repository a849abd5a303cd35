package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Process;
import com.tortelor.WorkflowStore.Route;

import java.util.ArrayList;

/**
 * Stand-in for the workflow engine's procedure pwfgetsuccesiveactivities: lists the activities that
 * follow an activity; route type "O" gives the optional ones.
 */
public final class pwfgetsuccesiveactivities extends WorkflowProcedure
{
	public pwfgetsuccesiveactivities(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, String routeType, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			Process p = db.processes.get(id);
			col[0] = new GxObjectCollection();
			error[0] = db.task(id, activityId) == null ? NOT_FOUND : OK;
			for (Route r : error[0] == OK ? p.routes : new ArrayList<Route>())
				if (r.from == activityId && r.optional == "O".equals(routeType))
					col[0].add(db.sdt(db.task(id, r.to)));
		}
	}
}
