package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfworkitemgetattributebyname: reads an extended
 * attribute of a work item by name.
 */
public final class pwfworkitemgetattributebyname extends WorkflowProcedure
{
	public pwfworkitemgetattributebyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String name, SdtWFSDTAttributes_WFSDTAttribute[] attribute, short[] error)
	{
		synchronized (db)
		{
			attribute[0] = db.attributes.get(db.attributes.item(id), name, error);
		}
	}
}
