package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.UnitDef;

/**
 * Stand-in for the workflow engine's procedure pwfdtrstsetdsc: sets the description of an
 * organizational unit.
 */
public final class pwfdtrstsetdsc extends WorkflowProcedure
{
	public pwfdtrstsetdsc(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String definition, String value, String description)
	{
		synchronized (db)
		{
			UnitDef d = unitDef(definition);
			if (!d.values.containsKey(value))
				throw new IllegalArgumentException("No organizational unit " + definition + "@" + value);
			d.values.put(value, description);
		}
	}
}
