package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Process;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtprcchgstate: enables or disables a process
 * definition by state name.
 */
public final class pwfdtprcchgstate extends WorkflowProcedure
{
	public pwfdtprcchgstate(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, String state, short[] error)
	{
		synchronized (db)
		{
			Process p = db.processes.get(id);
			error[0] = p == null ? NOT_FOUND : !"enabled".equals(state) && !"disabled".equals(state) ? BAD_STATE : OK;
			if (error[0] == OK)
			{
				p.state = state;
				p.updated = new Date();
			}
		}
	}
}
