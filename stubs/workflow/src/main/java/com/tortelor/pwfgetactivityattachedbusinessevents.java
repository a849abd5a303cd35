package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivityattachedbusinessevents: lists the
 * business events attached to an activity.
 */
public final class pwfgetactivityattachedbusinessevents extends WorkflowProcedure
{
	public pwfgetactivityattachedbusinessevents(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			col[0] = db.records(db.events.attached(id, activityId), db::sdt);
			error[0] = db.task(id, activityId) == null ? NOT_FOUND : OK;
		}
	}
}
