package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfsetchar: writes a relevant data value given as
 * text.
 */
public final class pwfsetchar extends WorkflowProcedure
{
	public pwfsetchar(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long[] instanceId, String[] name, String[] value, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.setValue(instanceId[0], name[0], null, value[0]);
		}
	}
}
