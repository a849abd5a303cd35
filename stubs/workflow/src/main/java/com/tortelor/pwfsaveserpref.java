package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfsaveserpref: stores the value of one server
 * setting.
 */
public final class pwfsaveserpref extends WorkflowProcedure
{
	public pwfsaveserpref(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, short id, String value)
	{
		synchronized (db)
		{
			setting(id)[1] = value;
		}
	}
}
