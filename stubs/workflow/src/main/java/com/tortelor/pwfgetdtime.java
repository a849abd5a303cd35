package com.tortelor;

import com.genexus.ModelContext;

import java.util.Date;

/**
 * Stand-in for the workflow engine's procedure pwfgetdtime: reads a date-time relevant data value.
 */
public final class pwfgetdtime extends WorkflowProcedure
{
	public pwfgetdtime(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long[] instanceId, String[] name, Date[] value, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.getDate(instanceId[0], name[0], "T", value);
		}
	}
}
