package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Role;

/**
 * Stand-in for the workflow engine's procedure pwfdtomgetrolbyname: finds a role by name.
 */
public final class pwfdtomgetrolbyname extends WorkflowProcedure
{
	public pwfdtomgetrolbyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String name, int[] roleId, short[] error)
	{
		synchronized (db)
		{
			if (badSession(session, error))
				return;
			error[0] = NOT_FOUND;
			for (Role r : db.roles.values())
				if (r.name.equalsIgnoreCase(name.trim()))
				{
					roleId[0] = r.id;
					error[0] = OK;
				}
		}
	}
}
