package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;

import java.util.Collections;

/**
 * Stand-in for the workflow engine's procedure pwfdtomremuser: removes a user, ends the user's
 * sessions and gives the user's open work items back to their roles.
 */
public final class pwfdtomremuser extends WorkflowProcedure
{
	public pwfdtomremuser(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String id, short[] error)
	{
		synchronized (db)
		{
			if (badSession(session, error))
				return;
			error[0] = db.users.remove(id) == null ? NOT_FOUND : OK;
			db.sessions.values().removeAll(Collections.singleton(id));
			for (Item w : db.items.values())
				if (w.participant.equals(id) && w.state.startsWith("open"))
				{
					db.events.assign(db.sessions.get(session), w, "");
					db.events.state(db.sessions.get(session), w, "open.active.ready");
				}
		}
	}
}
