package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfgetdate: reads a date relevant data value.
 */
public final class pwfgetdate extends WorkflowProcedure
{
	public pwfgetdate(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long[] instanceId, String[] name, Date[] value, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.getDate(instanceId[0], name[0], "D", value);
		}
	}
}
