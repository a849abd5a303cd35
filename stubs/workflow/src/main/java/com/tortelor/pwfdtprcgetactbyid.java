package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtprcgetactbyid: finds an activity of a process
 * definition by id.
 */
public final class pwfdtprcgetactbyid extends WorkflowProcedure
{
	public pwfdtprcgetactbyid(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, short activityId, String[] activity, short[] error)
	{
		synchronized (db)
		{
			activity[0] = "";
			error[0] = db.task(id, activityId) == null ? NOT_FOUND : OK;
			if (error[0] == OK)
				activity[0] = id + "@" + activityId;
		}
	}
}
