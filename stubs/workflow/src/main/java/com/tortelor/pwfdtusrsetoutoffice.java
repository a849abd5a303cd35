package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrsetoutoffice: marks a user out of office or
 * back.
 */
public final class pwfdtusrsetoutoffice extends WorkflowProcedure
{
	public pwfdtusrsetoutoffice(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, byte outOfOffice)
	{
		synchronized (db)
		{
			user(id).outOfOffice = outOfOffice == 1;
		}
	}
}
