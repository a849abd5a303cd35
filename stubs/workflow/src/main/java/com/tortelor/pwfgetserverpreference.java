package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetserverpreference: the value of one server
 * setting.
 */
public final class pwfgetserverpreference extends WorkflowProcedure
{
	public pwfgetserverpreference(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, short id, String[] value)
	{
		synchronized (db)
		{
			value[0] = setting(id)[1];
		}
	}
}
