package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Role;

/**
 * Stand-in for the workflow engine's procedure pwfdtrolhaschildren: tells whether a role has child
 * roles.
 */
public final class pwfdtrolhaschildren extends WorkflowProcedure
{
	public pwfdtrolhaschildren(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(int id, byte[] hasChildren)
	{
		synchronized (db)
		{
			role(id);
			hasChildren[0] = 0;
			for (Role r : db.roles.values())
				if (r.parent == id)
					hasChildren[0] = 1;
		}
	}
}
