package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtomadduser: adds a user.
 */
public final class pwfdtomadduser extends WorkflowProcedure
{
	public pwfdtomadduser(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String id, String name, String email, byte accessLevel, String password, String[] userId, short[] error)
	{
		synchronized (db)
		{
			userId[0] = "";
			if (badSession(session, error))
				return;
			error[0] = id.trim().isEmpty() ? NOT_ALLOWED : db.users.containsKey(id.trim()) ? DUPLICATE : OK;
			if (error[0] == OK)
				userId[0] = db.addUser(id.trim(), name, email, password, accessLevel).id;
		}
	}
}
