package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfuoorprc: marks a user back in the office.
 */
public final class pwfuoorprc extends WorkflowProcedure
{
	public pwfuoorprc(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id)
	{
		synchronized (db)
		{
			User u = user(id);
			u.outOfOffice = false;
			u.substitute = "";
		}
	}
}
