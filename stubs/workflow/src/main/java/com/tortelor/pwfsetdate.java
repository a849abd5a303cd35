package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfsetdate: writes a date relevant data value.
 */
public final class pwfsetdate extends WorkflowProcedure
{
	public pwfsetdate(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long[] instanceId, String[] name, Date[] value, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.setDate(instanceId[0], name[0], "D", value[0]);
		}
	}
}
