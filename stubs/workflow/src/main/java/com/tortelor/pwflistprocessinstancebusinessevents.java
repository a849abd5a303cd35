package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Instance;
import com.tortelor.WorkflowStore.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the workflow engine's procedure pwflistprocessinstancebusinessevents: lists the
 * business event occurrences of a process instance.
 */
public final class pwflistprocessinstancebusinessevents extends WorkflowProcedure
{
	public pwflistprocessinstancebusinessevents(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			Instance pi = db.instances.get(id);
			List<Item> events = new ArrayList<Item>();
			for (Item w : pi == null ? new ArrayList<Item>() : db.items(pi))
				if ("E".equals(db.task(w.pid, w.task).type))
					events.add(w);
			col[0] = db.records(events, db::sdt);
			error[0] = pi == null ? NOT_FOUND : OK;
		}
	}
}
