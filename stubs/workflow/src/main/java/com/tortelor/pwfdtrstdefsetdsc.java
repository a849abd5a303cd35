package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtrstdefsetdsc: sets the description of an
 * organizational unit definition.
 */
public final class pwfdtrstdefsetdsc extends WorkflowProcedure
{
	public pwfdtrstdefsetdsc(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String name, String description)
	{
		synchronized (db)
		{
			unitDef(name).description = description;
		}
	}
}
