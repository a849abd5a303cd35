package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtomgetusrbyid: finds a user by id.
 */
public final class pwfdtomgetusrbyid extends WorkflowProcedure
{
	public pwfdtomgetusrbyid(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String id, String[] userId, short[] error)
	{
		synchronized (db)
		{
			userId[0] = "";
			if (badSession(session, error))
				return;
			error[0] = db.users.containsKey(id) ? OK : NOT_FOUND;
			if (error[0] == OK)
				userId[0] = id;
		}
	}
}
