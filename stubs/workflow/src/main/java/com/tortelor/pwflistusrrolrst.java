package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Link;
import com.tortelor.WorkflowStore.User;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the workflow engine's procedure pwflistusrrolrst: lists the organizational units a
 * user is in for a role.
 */
public final class pwflistusrrolrst extends WorkflowProcedure
{
	public pwflistusrrolrst(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String id, int roleId, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(id);
			Set<String> units = new LinkedHashSet<String>();
			for (Link l : u == null ? new ArrayList<Link>() : u.units)
				if (l.role == roleId)
					units.add(l.unit);
			col[0] = db.records(units, db::sdt);
			error[0] = u == null ? NOT_FOUND : OK;
		}
	}
}
