package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwflistrestrictiondefinitions: lists the
 * organizational unit definitions that match a filter.
 */
public final class pwflistrestrictiondefinitions extends WorkflowProcedure
{
	public pwflistrestrictiondefinitions(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		synchronized (db)
		{
			list(session, db.unitDefs.values(), d -> WorkflowStore.text(filter.s("Name"), d.name), filter, order, WorkflowStore::key, db::sdt, col, count, error);
		}
	}
}
