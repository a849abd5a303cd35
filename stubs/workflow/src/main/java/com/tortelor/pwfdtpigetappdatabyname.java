package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.DataDef;

/**
 * Stand-in for the workflow engine's procedure pwfdtpigetappdatabyname: finds a relevant data item
 * of a process instance by name.
 */
public final class pwfdtpigetappdatabyname extends WorkflowProcedure
{
	public pwfdtpigetappdatabyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String name, String[] appData, short[] error)
	{
		synchronized (db)
		{
			appData[0] = "";
			DataDef d = db.dataDef(id, name);
			error[0] = d == null ? NOT_FOUND : OK;
			if (d != null)
				appData[0] = id + "@" + d.name;
		}
	}
}
