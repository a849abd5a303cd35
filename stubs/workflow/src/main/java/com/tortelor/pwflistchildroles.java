package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Role;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the workflow engine's procedure pwflistchildroles: lists the child roles of a role.
 */
public final class pwflistchildroles extends WorkflowProcedure
{
	public pwflistchildroles(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, int id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			List<Role> children = new ArrayList<Role>();
			for (Role r : db.roles.values())
				if (r.parent == id)
					children.add(r);
			col[0] = db.records(children, db::sdt);
			error[0] = db.roles.containsKey(id) ? OK : NOT_FOUND;
		}
	}
}
