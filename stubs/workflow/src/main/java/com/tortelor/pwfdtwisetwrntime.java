package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfdtwisetwrntime: sets the warning time of a work
 * item.
 */
public final class pwfdtwisetwrntime extends WorkflowProcedure
{
	public pwfdtwisetwrntime(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, Date warning)
	{
		synchronized (db)
		{
			item(id).warning = warning;
		}
	}
}
