package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwidelegateuser: delegates a work item to a
 * user: it closes as delegated and a new work item of the same activity goes to the user.
 */
public final class pwfdtwidelegateuser extends WorkflowProcedure
{
	public pwfdtwidelegateuser(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String userId, long[] workitemId, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.routing.toUser(id, userId, (w, u) -> db.routing.delegate(w, u, 0), workitemId);
		}
	}
}
