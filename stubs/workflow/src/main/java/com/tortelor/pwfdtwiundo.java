package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the workflow engine's procedure pwfdtwiundo: undoes the completion of a work item
 * while its process instance runs: the work items its completion routed on close as undone, and the
 * item opens again. Once one of those has been completed or skipped, the undo is refused.
 */
public final class pwfdtwiundo extends WorkflowProcedure
{
	public pwfdtwiundo(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, short[] error)
	{
		synchronized (db)
		{
			Item w = db.items.get(id);
			error[0] = w == null ? NOT_FOUND : "closed.completed".equals(w.state) && "open.running".equals(db.instances.get(w.piid).state) ? OK : BAD_STATE;
			if (error[0] != OK)
				return;
			List<Item> next = new ArrayList<Item>();
			for (Item n : db.items(db.instances.get(w.piid)))
				if (n.previous == id)
					next.add(n);
			for (Item n : next)
				if (n.state.equals("closed.completed") || n.state.equals("closed.abnormal.skipped"))
					error[0] = BAD_STATE;
			if (error[0] != OK)
				return;
			for (Item n : next)
				if (n.state.startsWith("open"))
				{
					db.events.state(n, "closed.abnormal.undone");
					n.ended = new Date();
				}
			db.events.state(w, w.participant.isEmpty() ? "open.active.ready" : "open.active.assigned");
			w.ended = null;
		}
	}
}
