package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Instance;
import com.tortelor.WorkflowStore.Item;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the workflow engine's procedure pwfgetprocessinstanceparticipants: lists the users
 * who hold work items of a process instance.
 */
public final class pwfgetprocessinstanceparticipants extends WorkflowProcedure
{
	public pwfgetprocessinstanceparticipants(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			Instance pi = db.instances.get(id);
			Set<String> ids = new LinkedHashSet<String>();
			for (Item w : pi == null ? new ArrayList<Item>() : db.items(pi))
				if (db.users.containsKey(w.participant))
					ids.add(w.participant);
			col[0] = new GxObjectCollection();
			for (String u : ids)
				col[0].add(db.sdt(db.users.get(u)));
			error[0] = pi == null ? NOT_FOUND : OK;
		}
	}
}
