package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdelrst: removes an organizational unit definition
 * and its units.
 */
public final class pwfdelrst extends WorkflowProcedure
{
	public pwfdelrst(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String name, short[] error)
	{
		synchronized (db)
		{
			if (badSession(session, error))
				return;
			error[0] = db.unitDefs.remove(name) == null ? NOT_FOUND : OK;
			db.removeUnits(name);
		}
	}
}
