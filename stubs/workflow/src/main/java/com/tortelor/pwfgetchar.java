package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetchar: reads a relevant data value as text.
 */
public final class pwfgetchar extends WorkflowProcedure
{
	public pwfgetchar(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long[] instanceId, String[] name, String[] value, short[] error)
	{
		synchronized (db)
		{
			value[0] = "";
			error[0] = db.getValue(instanceId[0], name[0], null, value);
		}
	}
}
