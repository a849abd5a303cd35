package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtrolgetguid: reads the GUID of a role.
 */
public final class pwfdtrolgetguid extends WorkflowProcedure
{
	public pwfdtrolgetguid(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, String[] guid)
	{
		synchronized (db)
		{
			guid[0] = role(id).guid;
		}
	}
}
