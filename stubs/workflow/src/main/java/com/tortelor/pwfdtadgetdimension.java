package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.DataDef;

/**
 * Stand-in for the workflow engine's procedure pwfdtadgetdimension: reads the dimension of a
 * relevant data item.
 */
public final class pwfdtadgetdimension extends WorkflowProcedure
{
	public pwfdtadgetdimension(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String appData, short[] dimension)
	{
		synchronized (db)
		{
			DataDef d = db.findDataDef(appData);
			dimension[0] = d == null ? 0 : d.dimension;
		}
	}
}
