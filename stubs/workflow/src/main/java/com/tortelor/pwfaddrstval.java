package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.UnitDef;

/**
 * Stand-in for the workflow engine's procedure pwfaddrstval: adds an organizational unit
 * (restriction value) to a definition.
 */
public final class pwfaddrstval extends WorkflowProcedure
{
	public pwfaddrstval(int remoteHandle, ModelContext context)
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
			error[0] = d == null ? NOT_FOUND : value.trim().isEmpty() ? NOT_ALLOWED : d.values.containsKey(value.trim()) ? DUPLICATE : OK;
			if (error[0] == OK)
				d.values.put(value.trim(), "");
		}
	}
}
