package com.tortelor;

import com.genexus.ModelContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the workflow engine's procedure pwfgetworkitemcollaborators: lists the users holding
 * the collaborating work items of a work item.
 */
public final class pwfgetworkitemcollaborators extends WorkflowProcedure
{
	public pwfgetworkitemcollaborators(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			col[0] = new GxObjectCollection();
			if (badSession(session, error))
				return;
			error[0] = db.items.containsKey(id) ? OK : NOT_FOUND;
			List<String> users = new ArrayList<String>();
			for (Map.Entry<Long, Long> c : db.routing.collaborations.entrySet())
				if (c.getValue() == id)
					users.add(db.items.get(c.getKey()).participant);
			col[0] = db.records(users, u -> new SdtWFSDTCollaborator().set("Userid", u));
		}
	}
}
