package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrresetbyemail: resets a user's password to a
 * new random one and writes the mail telling it to a file (see WorkflowRouting).
 */
public final class pwfdtusrresetbyemail extends WorkflowProcedure
{
	public pwfdtusrresetbyemail(int remoteHandle, ModelContext context)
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
				db.routing.resetPassword(u, true);
		}
	}
}
