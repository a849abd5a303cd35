package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Instance;

/**
 * Stand-in for the workflow engine's procedure pwflistpirst: lists the organizational units of a
 * process instance.
 */
public final class pwflistpirst extends WorkflowProcedure
{
	public pwflistpirst(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			Instance pi = db.instances.get(id);
			col[0] = pi == null ? new GxObjectCollection() : db.records(pi.units, db::sdt);
			error[0] = pi == null ? NOT_FOUND : OK;
		}
	}
}
