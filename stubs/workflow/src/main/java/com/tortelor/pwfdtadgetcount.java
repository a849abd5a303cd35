package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtadgetcount: counts the values of an array
 * relevant data item.
 */
public final class pwfdtadgetcount extends WorkflowProcedure
{
	public pwfdtadgetcount(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String appData, short[] count)
	{
		synchronized (db)
		{
			count[0] = (short) db.array(appData).size();
		}
	}
}
