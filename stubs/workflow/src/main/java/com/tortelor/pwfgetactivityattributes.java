package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetactivityattributes: lists the extended
 * attributes of an activity, as seeded.
 */
public final class pwfgetactivityattributes extends WorkflowProcedure
{
	public pwfgetactivityattributes(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short activityId, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			col[0] = badSession(session, error) ? new GxObjectCollection() : db.attributes.list(db.attributes.activity(id, activityId), error);
		}
	}
}
