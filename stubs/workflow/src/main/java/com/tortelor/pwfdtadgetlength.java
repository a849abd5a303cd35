package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtadgetlength: reads the length of a relevant
 * data item.
 */
public final class pwfdtadgetlength extends WorkflowProcedure
{
	public pwfdtadgetlength(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String appData, short[] length)
	{
		synchronized (db)
		{
			length[0] = db.dataDef(appData).length;
		}
	}
}
