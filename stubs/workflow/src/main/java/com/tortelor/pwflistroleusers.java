package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the workflow engine's procedure pwflistroleusers: lists the users who have a role.
 */
public final class pwflistroleusers extends WorkflowProcedure
{
	public pwflistroleusers(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			List<User> users = new ArrayList<User>();
			for (User u : db.users.values())
				if (u.roles.contains(id))
					users.add(u);
			col[0] = db.records(users, db::sdt);
			error[0] = db.roles.containsKey(id) ? OK : NOT_FOUND;
		}
	}
}
