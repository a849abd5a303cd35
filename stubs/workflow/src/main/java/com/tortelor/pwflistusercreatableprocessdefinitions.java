package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Process;
import com.tortelor.WorkflowStore.Task;
import com.tortelor.WorkflowStore.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the workflow engine's procedure pwflistusercreatableprocessdefinitions: lists the
 * enabled process definitions whose initial activity a user's role may start.
 */
public final class pwflistusercreatableprocessdefinitions extends WorkflowProcedure
{
	public pwflistusercreatableprocessdefinitions(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String userId, SdtWFSDTFilter filter, String order, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(userId);
			List<Process> rows = new ArrayList<Process>();
			for (Process p : u == null ? new ArrayList<Process>() : db.processes.values())
				for (Task t : p.tasks.values())
					if (t.initial && "enabled".equals(p.state) && db.matches(filter, p) && !Collections.disjoint(t.roles, u.roles) && !rows.contains(p))
						rows.add(p);
			col[0] = WorkflowStore.page(rows, filter, order, WorkflowStore::key, db::sdt, null);
			error[0] = u == null ? NOT_FOUND : OK;
		}
	}
}
