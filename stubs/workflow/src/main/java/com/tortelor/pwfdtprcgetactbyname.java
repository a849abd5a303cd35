package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Task;

/**
 * Stand-in for the workflow engine's procedure pwfdtprcgetactbyname: finds an activity of a process
 * definition by name.
 */
public final class pwfdtprcgetactbyname extends WorkflowProcedure
{
	public pwfdtprcgetactbyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, String name, String[] activity, short[] error)
	{
		synchronized (db)
		{
			activity[0] = "";
			error[0] = NOT_FOUND;
			for (Task t : db.tasks())
				if (t.pid == id && t.name.equalsIgnoreCase(name.trim()))
				{
					activity[0] = id + "@" + t.id;
					error[0] = OK;
				}
		}
	}
}
