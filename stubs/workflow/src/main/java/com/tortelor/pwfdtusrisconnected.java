package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrisconnected: tells whether a user has an
 * open session.
 */
public final class pwfdtusrisconnected extends WorkflowProcedure
{
	public pwfdtusrisconnected(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, byte[] connected)
	{
		synchronized (db)
		{
			connected[0] = (byte) (db.sessions.containsValue(user(id).id) ? 1 : 0);
		}
	}
}
