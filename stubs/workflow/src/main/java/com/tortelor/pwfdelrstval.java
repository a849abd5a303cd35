package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.UnitDef;

/**
 * Stand-in for the workflow engine's procedure pwfdelrstval: removes an organizational unit
 * (restriction value).
 */
public final class pwfdelrstval extends WorkflowProcedure
{
	public pwfdelrstval(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String definition, String value, short[] error)
	{
		synchronized (db)
		{
			if (badSession(session, error))
				return;
			UnitDef d = db.unitDefs.get(definition);
			error[0] = d == null || !d.values.containsKey(value) ? NOT_FOUND : OK;
			if (error[0] == OK)
			{
				d.values.remove(value);
				db.removeUnits(definition + "@" + value);
			}
		}
	}
}
