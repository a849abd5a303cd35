package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtadremove: removes the value at a 1-based index
 * of an array relevant data item.
 */
public final class pwfdtadremove extends WorkflowProcedure
{
	public pwfdtadremove(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String appData, short index)
	{
		synchronized (db)
		{
			db.events.data(appData, db.array(appData).remove(index - 1), "");
		}
	}
}
