package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Instance;

/**
 * Stand-in for the workflow engine's procedure pwfdtpithrowsignal: throws a signal in a process
 * instance; the business events attached to its open work items' activities that catch it start.
 */
public final class pwfdtpithrowsignal extends WorkflowProcedure
{
	public pwfdtpithrowsignal(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String signal, short[] error)
	{
		synchronized (db)
		{
			Instance pi = db.instances.get(id);
			error[0] = pi == null ? NOT_FOUND : !"open.running".equals(pi.state) ? BAD_STATE : db.events.raise(pi, db.items(pi), pi.owner, signal, null);
		}
	}
}
