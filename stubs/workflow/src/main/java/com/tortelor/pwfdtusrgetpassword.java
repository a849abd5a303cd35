package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrgetpassword: reads the password of a user.
 */
public final class pwfdtusrgetpassword extends WorkflowProcedure
{
	public pwfdtusrgetpassword(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, String[] password)
	{
		synchronized (db)
		{
			password[0] = user(id).password;
		}
	}
}
