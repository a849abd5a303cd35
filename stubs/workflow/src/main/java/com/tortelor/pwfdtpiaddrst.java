package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Instance;

/**
 * Stand-in for the workflow engine's procedure pwfdtpiaddrst: puts a process instance in an
 * organizational unit ("definition@value").
 */
public final class pwfdtpiaddrst extends WorkflowProcedure
{
	public pwfdtpiaddrst(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String unit, byte rebuild, short[] error)
	{
		synchronized (db)
		{
			Instance pi = db.instances.get(id);
			error[0] = pi == null || db.unit(unit) == null ? NOT_FOUND : pi.units.contains(unit) ? DUPLICATE : OK;
			if (error[0] == OK)
				pi.units.add(unit);
		}
	}
}
