package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Role;

/**
 * Stand-in for the workflow engine's procedure pwfdtomaddrole: adds a role.
 */
public final class pwfdtomaddrole extends WorkflowProcedure
{
	public pwfdtomaddrole(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String name, int[] roleId, short[] error)
	{
		synchronized (db)
		{
			if (badSession(session, error))
				return;
			error[0] = name.trim().isEmpty() ? NOT_ALLOWED : OK;
			for (Role r : db.roles.values())
				if (r.name.equalsIgnoreCase(name.trim()))
					error[0] = DUPLICATE;
			if (error[0] == OK)
				roleId[0] = db.addRole(name.trim()).id;
		}
	}
}
