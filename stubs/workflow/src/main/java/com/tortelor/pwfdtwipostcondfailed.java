package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;

/**
 * Stand-in for the workflow engine's procedure pwfdtwipostcondfailed: records a failed
 * post-condition of an open work item: the item stays open and the message is added to its
 * comments. A closed work item is refused.
 */
public final class pwfdtwipostcondfailed extends WorkflowProcedure
{
	public pwfdtwipostcondfailed(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(long id, String message)
	{
		synchronized (db)
		{
			Item w = item(id);
			if (db.routing.open(w) != OK)
				throw new IllegalStateException("The work item " + id + " is not open");
			w.comments = w.comments.isEmpty() ? message : w.comments + "\n" + message;
		}
	}
}
