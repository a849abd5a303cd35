package com.tortelor;

import com.genexus.ModelContext;

import java.math.BigDecimal;

/**
 * Stand-in for the workflow engine's procedure pwfgetnum: reads a numeric relevant data value.
 */
public final class pwfgetnum extends WorkflowProcedure
{
	public pwfgetnum(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long[] instanceId, String[] name, BigDecimal[] value, short[] error)
	{
		synchronized (db)
		{
			String[] text = new String[1];
			error[0] = db.getValue(instanceId[0], name[0], "N", text);
			value[0] = error[0] == OK ? new BigDecimal(text[0]) : BigDecimal.ZERO;
		}
	}
}
