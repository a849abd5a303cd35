package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfdtomgetusrbyname: finds a user by name.
 */
public final class pwfdtomgetusrbyname extends WorkflowProcedure
{
	public pwfdtomgetusrbyname(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String name, String[] userId, short[] error)
	{
		synchronized (db)
		{
			userId[0] = "";
			if (badSession(session, error))
				return;
			error[0] = NOT_FOUND;
			for (User u : db.users.values())
				if (u.name.equalsIgnoreCase(name.trim()) && error[0] != OK)
				{
					userId[0] = u.id;
					error[0] = OK;
				}
		}
	}
}
