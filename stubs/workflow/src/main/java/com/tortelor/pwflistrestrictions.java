package com.tortelor;

import com.genexus.ModelContext;

import java.util.Collections;

/**
 * Stand-in for the workflow engine's procedure pwflistrestrictions: lists the organizational units
 * that match a filter.
 */
public final class pwflistrestrictions extends WorkflowProcedure
{
	public pwflistrestrictions(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, long[] count, short[] error)
	{
		synchronized (db)
		{
			list(session, db.units(), unit -> WorkflowStore.text(filter.s("Name"), unit) && WorkflowStore.units(filter, Collections.singletonList(unit)), filter, order, WorkflowStore::key, db::sdt, col, count, error);
		}
	}
}
