package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrunblock: unblocks a user.
 */
public final class pwfdtusrunblock extends WorkflowProcedure
{
	public pwfdtusrunblock(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(id);
			error[0] = u == null ? NOT_FOUND : OK;
			if (u != null)
				u.blocked = false;
		}
	}
}
