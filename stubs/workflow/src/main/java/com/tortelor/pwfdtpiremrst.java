package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Instance;

/**
 * Stand-in for the workflow engine's procedure pwfdtpiremrst: takes a process instance out of an
 * organizational unit.
 */
public final class pwfdtpiremrst extends WorkflowProcedure
{
	public pwfdtpiremrst(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String unit, byte rebuild, short[] error)
	{
		synchronized (db)
		{
			Instance pi = db.instances.get(id);
			error[0] = pi != null && pi.units.remove(unit) ? OK : NOT_FOUND;
		}
	}
}
