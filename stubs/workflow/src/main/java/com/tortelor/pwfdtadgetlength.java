package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.DataDef;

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
			DataDef d = db.findDataDef(appData);
			length[0] = d == null ? 0 : d.length;
		}
	}
}
