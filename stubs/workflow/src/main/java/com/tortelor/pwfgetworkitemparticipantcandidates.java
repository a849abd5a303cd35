package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Item;
import com.tortelor.WorkflowStore.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the workflow engine's procedure pwfgetworkitemparticipantcandidates: lists the users
 * who may take a work item.
 */
public final class pwfgetworkitemparticipantcandidates extends WorkflowProcedure
{
	public pwfgetworkitemparticipantcandidates(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			Item w = db.items.get(id);
			List<User> users = new ArrayList<User>();
			for (User u : w == null ? new ArrayList<User>() : db.users.values())
				if (db.isCandidate(u, w))
					users.add(u);
			col[0] = db.records(users, db::sdt);
			error[0] = w == null ? NOT_FOUND : OK;
		}
	}
}
