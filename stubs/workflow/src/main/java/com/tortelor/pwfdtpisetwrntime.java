package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtpisetwrntime: sets the warning time of a
 * process instance.
 */
public final class pwfdtpisetwrntime extends WorkflowProcedure
{
	public pwfdtpisetwrntime(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, Date warning)
	{
		synchronized (db)
		{
			instance(id).warning = warning;
		}
	}
}
