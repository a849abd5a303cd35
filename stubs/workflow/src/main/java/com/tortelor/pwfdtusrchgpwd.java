package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfdtusrchgpwd: changes a user's password when the
 * current one is right.
 */
public final class pwfdtusrchgpwd extends WorkflowProcedure
{
	public pwfdtusrchgpwd(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, String currentPassword, String newPassword, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(id);
			error[0] = u == null ? NOT_FOUND : u.password.equals(currentPassword) ? OK : BAD_LOGIN;
			if (error[0] == OK)
				u.password = newPassword;
		}
	}
}
