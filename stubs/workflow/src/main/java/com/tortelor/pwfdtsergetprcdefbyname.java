package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Process;

/**
 * Stand-in for the workflow engine's procedure pwfdtsergetprcdefbyname: finds a process definition
 * by name.
 */
public final class pwfdtsergetprcdefbyname extends WorkflowProcedure
{
	public pwfdtsergetprcdefbyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String name, int[] id, short[] error)
	{
		synchronized (db)
		{
			if (badSession(session, error))
				return;
			error[0] = NOT_FOUND;
			for (Process p : db.processes.values())
				if (p.name.equalsIgnoreCase(name.trim()))
				{
					id[0] = p.id;
					error[0] = OK;
				}
		}
	}
}
