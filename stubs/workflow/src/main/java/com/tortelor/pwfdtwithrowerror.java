package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Instance;
import com.tortelor.WorkflowStore.Item;

import java.util.Collections;

/**
 * Stand-in for the workflow engine's procedure pwfdtwithrowerror: throws an error code from a work
 * item; the business events attached to its activity that catch the code start.
 */
public final class pwfdtwithrowerror extends WorkflowProcedure
{
	public pwfdtwithrowerror(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String errorCode, short[] error)
	{
		synchronized (db)
		{
			Item w = db.items.get(id);
			Instance pi = w == null ? null : db.instances.get(w.piid);
			error[0] = w == null ? NOT_FOUND : !w.state.startsWith("open") || !"open.running".equals(pi.state) ? BAD_STATE
				: db.events.raise(pi, Collections.singletonList(w), db.events.by(w, ""), null, errorCode);
		}
	}
}
