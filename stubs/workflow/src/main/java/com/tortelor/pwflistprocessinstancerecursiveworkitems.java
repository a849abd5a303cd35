package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Instance;

/**
 * Stand-in for the workflow engine's procedure pwflistprocessinstancerecursiveworkitems: lists the
 * work items of a process instance and its subprocesses; the stand-in runs no subprocesses.
 */
public final class pwflistprocessinstancerecursiveworkitems extends WorkflowProcedure
{
	public pwflistprocessinstancerecursiveworkitems(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			Instance pi = db.instances.get(id);
			col[0] = pi == null ? new GxObjectCollection() : db.records(db.items(pi), db::sdt);
			error[0] = pi == null ? NOT_FOUND : OK;
		}
	}
}
