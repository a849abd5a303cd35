package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetprocessdefinitionactivities: lists the
 * activities of a process definition.
 */
public final class pwfgetprocessdefinitionactivities extends WorkflowProcedure
{
	public pwfgetprocessdefinitionactivities(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			tasks(id, false, col, error);
		}
	}
}
