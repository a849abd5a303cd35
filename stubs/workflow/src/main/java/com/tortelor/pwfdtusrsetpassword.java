package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrsetpassword: sets the password of a user.
 */
public final class pwfdtusrsetpassword extends WorkflowProcedure
{
	public pwfdtusrsetpassword(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, String password)
	{
		synchronized (db)
		{
			user(id).password = password;
		}
	}
}
