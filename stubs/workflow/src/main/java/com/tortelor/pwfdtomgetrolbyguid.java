package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Role;

/**
 * Stand-in for the workflow engine's procedure pwfdtomgetrolbyguid: finds a role by GUID.
 */
public final class pwfdtomgetrolbyguid extends WorkflowProcedure
{
	public pwfdtomgetrolbyguid(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String guid, int[] roleId, short[] error)
	{
		synchronized (db)
		{
			if (badSession(session, error))
				return;
			error[0] = NOT_FOUND;
			for (Role r : db.roles.values())
				if (r.guid.equals(guid.trim()))
				{
					roleId[0] = r.id;
					error[0] = OK;
				}
		}
	}
}
