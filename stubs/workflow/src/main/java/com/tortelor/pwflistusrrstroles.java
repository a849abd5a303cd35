package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Link;
import com.tortelor.WorkflowStore.Role;
import com.tortelor.WorkflowStore.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the workflow engine's procedure pwflistusrrstroles: lists the roles a user has in an
 * organizational unit.
 */
public final class pwflistusrrstroles extends WorkflowProcedure
{
	public pwflistusrrstroles(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String id, String definition, String value, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(id);
			Set<Integer> roles = new LinkedHashSet<Integer>();
			for (Link l : u == null ? new ArrayList<Link>() : u.units)
				if (l.unit.equals(definition + "@" + value))
					roles.addAll(l.role == 0 ? u.roles : Collections.singleton(l.role));
			List<Role> list = new ArrayList<Role>();
			for (int r : roles)
				list.add(db.roles.get(r));
			col[0] = db.records(list, db::sdt);
			error[0] = u == null ? NOT_FOUND : OK;
		}
	}
}
