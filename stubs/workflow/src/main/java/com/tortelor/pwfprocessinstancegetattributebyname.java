package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfprocessinstancegetattributebyname: reads an
 * extended attribute of a process instance by name.
 */
public final class pwfprocessinstancegetattributebyname extends WorkflowProcedure
{
	public pwfprocessinstancegetattributebyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String name, SdtWFSDTAttributes_WFSDTAttribute[] attribute, short[] error)
	{
		synchronized (db)
		{
			attribute[0] = db.attributes.get(db.attributes.instance(id), name, error);
		}
	}
}
