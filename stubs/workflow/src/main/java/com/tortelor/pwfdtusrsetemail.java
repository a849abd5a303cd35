package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrsetemail: sets the e-mail address of a user.
 */
public final class pwfdtusrsetemail extends WorkflowProcedure
{
	public pwfdtusrsetemail(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, String email)
	{
		synchronized (db)
		{
			user(id).email = email;
		}
	}
}
