package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfdtroladdchild: makes a role the parent of
 * another.
 */
public final class pwfdtroladdchild extends WorkflowProcedure
{
	public pwfdtroladdchild(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, int childId, short[] error)
	{
		synchronized (db)
		{
			error[0] = !db.roles.containsKey(id) || !db.roles.containsKey(childId) ? NOT_FOUND : id == childId ? NOT_ALLOWED : OK;
			if (error[0] == OK)
				db.roles.get(childId).parent = id;
		}
	}
}
