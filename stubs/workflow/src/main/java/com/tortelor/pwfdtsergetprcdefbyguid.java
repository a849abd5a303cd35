package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Process;

/**
 * Stand-in for the workflow engine's procedure pwfdtsergetprcdefbyguid: finds a process definition
 * by GUID.
 */
public final class pwfdtsergetprcdefbyguid extends WorkflowProcedure
{
	public pwfdtsergetprcdefbyguid(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String guid, int[] id, short[] error)
	{
		synchronized (db)
		{
			if (badSession(session, error))
				return;
			error[0] = NOT_FOUND;
			for (Process p : db.processes.values())
				if (p.guid.equals(guid.trim()))
				{
					id[0] = p.id;
					error[0] = OK;
				}
		}
	}
}
