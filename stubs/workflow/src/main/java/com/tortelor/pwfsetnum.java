package com.tortelor;

import com.genexus.ModelContext;

import java.math.BigDecimal;

/**
 * Stand-in for the workflow engine's procedure pwfsetnum: writes a numeric relevant data value.
 */
public final class pwfsetnum extends WorkflowProcedure
{
	public pwfsetnum(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long[] instanceId, String[] name, BigDecimal[] value, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.setValue(instanceId[0], name[0], "N", value[0] == null ? null : value[0].toPlainString());
		}
	}
}
