package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrresetbyemail: resets a user's password and
 * mails it. The stand-in does not keep this kind of object and answers so.
 */
public final class pwfdtusrresetbyemail extends WorkflowProcedure
{
	public pwfdtusrresetbyemail(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, short[] error)
	{
		error[0] = NOT_KEPT;
	}
}
