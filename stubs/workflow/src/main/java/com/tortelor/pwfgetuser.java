package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfgetuser: reads a user.
 */
public final class pwfgetuser extends WorkflowProcedure
{
	public pwfgetuser(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String id, SdtWFSDTUsers_WFSDTUser[] user, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(id);
			user[0] = u == null ? new SdtWFSDTUsers_WFSDTUser() : db.sdt(u);
			error[0] = u == null ? NOT_FOUND : OK;
		}
	}
}
