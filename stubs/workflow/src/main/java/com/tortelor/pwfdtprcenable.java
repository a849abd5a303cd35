package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Process;

/**
 * Stand-in for the workflow engine's procedure pwfdtprcenable: enables a process definition.
 */
public final class pwfdtprcenable extends WorkflowProcedure
{
	public pwfdtprcenable(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, short[] error)
	{
		synchronized (db)
		{
			Process p = db.processes.get(id);
			error[0] = p == null ? NOT_FOUND : OK;
			if (p != null)
				p.state = "enabled";
		}
	}
}
