package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Role;
import com.tortelor.WorkflowStore.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Stand-in for the workflow engine's procedure pwflistuserroles: lists the roles of a user.
 */
public final class pwflistuserroles extends WorkflowProcedure
{
	public pwflistuserroles(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(id);
			List<Role> roles = new ArrayList<Role>();
			for (int r : u == null ? new HashSet<Integer>() : u.roles)
				roles.add(db.roles.get(r));
			col[0] = db.records(roles, db::sdt);
			error[0] = u == null ? NOT_FOUND : OK;
		}
	}
}
