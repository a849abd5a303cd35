package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.DataDef;

/**
 * Stand-in for the workflow engine's procedure pwfdtadgettype: reads the type of a relevant data
 * item.
 */
public final class pwfdtadgettype extends WorkflowProcedure
{
	public pwfdtadgettype(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String appData, String[] type)
	{
		synchronized (db)
		{
			DataDef d = db.findDataDef(appData);
			type[0] = d == null ? "" : d.type;
		}
	}
}
