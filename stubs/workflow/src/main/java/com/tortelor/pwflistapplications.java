package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistapplications: lists the programs whose name
 * matches the filter's.
 */
public final class pwflistapplications extends WorkflowProcedure
{
	public pwflistapplications(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		synchronized (db)
		{
			list(session, db.programs.programs.values(), p -> WorkflowStore.text(filter.s("Name"), p.name), filter, order, WorkflowPrograms::key, WorkflowPrograms::sdt, col, count, error);
		}
	}
}
