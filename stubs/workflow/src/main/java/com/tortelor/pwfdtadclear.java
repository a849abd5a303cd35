package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtadclear: empties an array relevant data item.
 */
public final class pwfdtadclear extends WorkflowProcedure
{
	public pwfdtadclear(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String appData)
	{
		synchronized (db)
		{
			db.events.data(appData, String.join(",", db.array(appData)), "");
			db.array(appData).clear();
		}
	}
}
