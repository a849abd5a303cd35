package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetprocessdefinitionbusinessevents: lists the
 * business events of a process definition.
 */
public final class pwfgetprocessdefinitionbusinessevents extends WorkflowProcedure
{
	public pwfgetprocessdefinitionbusinessevents(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			tasks(id, true, col, error);
		}
	}
}
