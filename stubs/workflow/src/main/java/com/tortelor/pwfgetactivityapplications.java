package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowPrograms.Use;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivityapplications: lists the programs an
 * activity runs.
 */
public final class pwfgetactivityapplications extends WorkflowProcedure
{
	public pwfgetactivityapplications(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			List<Use> uses = new ArrayList<Use>();
			for (Use u : db.programs.uses)
				if (u.pid == id && u.task == activityId)
					uses.add(u);
			col[0] = db.records(uses, WorkflowPrograms::sdt);
			error[0] = db.task(id, activityId) == null ? NOT_FOUND : OK;
		}
	}
}
