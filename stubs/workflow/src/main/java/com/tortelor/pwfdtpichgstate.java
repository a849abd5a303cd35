package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtpichgstate: moves a process instance to another
 * state.
 */
public final class pwfdtpichgstate extends WorkflowProcedure
{
	public pwfdtpichgstate(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String state, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.changeInstanceState(id, state);
		}
	}
}
