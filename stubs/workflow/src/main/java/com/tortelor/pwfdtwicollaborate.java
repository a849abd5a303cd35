package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtwicollaborate: asks a user to collaborate on a
 * work item: the user gets a new work item of the same activity, which does not route the
 * instance on when it closes.
 */
public final class pwfdtwicollaborate extends WorkflowProcedure
{
	public pwfdtwicollaborate(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String userId, long[] workitemId, short[] error)
	{
		synchronized (db)
		{
			error[0] = db.routing.toUser(id, userId, db.routing::collaborate, workitemId);
		}
	}
}
