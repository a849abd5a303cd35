package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.UnitDef;

/**
 * Stand-in for the workflow engine's procedure pwfdtomaddrst: adds an organizational unit to a
 * definition.
 */
public final class pwfdtomaddrst extends WorkflowProcedure
{
	public pwfdtomaddrst(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String definition, String name, String description, String[] id, short[] error)
	{
		synchronized (db)
		{
			id[0] = "";
			if (badSession(session, error))
				return;
			UnitDef d = db.unitDefs.get(definition);
			error[0] = d == null ? NOT_FOUND : name.trim().isEmpty() ? NOT_ALLOWED : d.values.containsKey(name.trim()) ? DUPLICATE : OK;
			if (error[0] == OK)
			{
				d.values.put(name.trim(), description);
				id[0] = d.name + "@" + name.trim();
			}
		}
	}
}
