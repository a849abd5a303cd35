package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.UnitDef;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the workflow engine's procedure pwflstrstval: lists the organizational units of a
 * definition.
 */
public final class pwflstrstval extends WorkflowProcedure
{
	public pwflstrstval(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String definition, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			UnitDef d = db.unitDefs.get(definition);
			List<String> units = new ArrayList<String>();
			for (String value : d == null ? new ArrayList<String>() : d.values.keySet())
				units.add(d.name + "@" + value);
			col[0] = db.records(units, db::sdt);
			error[0] = d == null ? NOT_FOUND : OK;
		}
	}
}
