package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Stand-in for the workflow engine's procedure pwflistusrrst: lists the organizational units of a
 * user.
 */
public final class pwflistusrrst extends WorkflowProcedure
{
	public pwflistusrrst(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(id);
			col[0] = db.records(u == null ? new ArrayList<String>() : new LinkedHashSet<String>(WorkflowStore.units(u)), db::sdt);
			error[0] = u == null ? NOT_FOUND : OK;
		}
	}
}
