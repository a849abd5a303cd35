package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtomgetrolbyid: finds a role by id.
 */
public final class pwfdtomgetrolbyid extends WorkflowProcedure
{
	public pwfdtomgetrolbyid(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, int[] roleId, short[] error)
	{
		synchronized (db)
		{
			if (badSession(session, error))
				return;
			error[0] = db.roles.containsKey(id) ? OK : NOT_FOUND;
			if (error[0] == OK)
				roleId[0] = id;
		}
	}
}
