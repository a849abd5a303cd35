package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Role;
import com.tortelor.WorkflowStore.Task;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfdelrole: removes a role from the users,
 * activities and child roles that have it.
 */
public final class pwfdelrole extends WorkflowProcedure
{
	public pwfdelrole(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, short[] error)
	{
		synchronized (db)
		{
			if (badSession(session, error))
				return;
			error[0] = db.roles.remove(id) == null ? NOT_FOUND : OK;
			for (User u : db.users.values())
				u.roles.remove(id);
			for (Task t : db.tasks())
				t.roles.remove(id);
			for (Role r : db.roles.values())
				if (r.parent == id)
					r.parent = 0;
		}
	}
}
