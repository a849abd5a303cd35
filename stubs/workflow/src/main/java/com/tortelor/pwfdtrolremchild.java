package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Role;

/**
 * Stand-in for the workflow engine's procedure pwfdtrolremchild: detaches a child role from its
 * parent.
 */
public final class pwfdtrolremchild extends WorkflowProcedure
{
	public pwfdtrolremchild(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, int childId, short[] error)
	{
		synchronized (db)
		{
			Role child = db.roles.get(childId);
			error[0] = child == null || child.parent != id ? NOT_FOUND : OK;
			if (error[0] == OK)
				child.parent = 0;
		}
	}
}
