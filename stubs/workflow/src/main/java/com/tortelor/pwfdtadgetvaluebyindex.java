package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtadgetvaluebyindex: reads the value at a 1-based
 * index of an array relevant data item.
 */
public final class pwfdtadgetvaluebyindex extends WorkflowProcedure
{
	public pwfdtadgetvaluebyindex(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String appData, short index, String[] value)
	{
		synchronized (db)
		{
			value[0] = db.array(appData).get(index - 1);
		}
	}
}
