package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtrstdefseftype: sets whether an organizational
 * unit definition is propagable (1).
 */
public final class pwfdtrstdefseftype extends WorkflowProcedure
{
	public pwfdtrstdefseftype(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String name, byte type)
	{
		synchronized (db)
		{
			unitDef(name).type = type == 1 ? "I" : "";
		}
	}
}
