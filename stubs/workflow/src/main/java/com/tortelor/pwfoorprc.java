package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.User;

/**
 * Stand-in for the workflow engine's procedure pwfoorprc: marks a user out of office, with an
 * optional substitute.
 */
public final class pwfoorprc extends WorkflowProcedure
{
	public pwfoorprc(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String id, SdtWFSDTOOAData data, short[] error)
	{
		synchronized (db)
		{
			User u = db.users.get(id);
			String substitute = data.n("Activesubstitution") == 1 ? data.s("Personalsubstitute") : "";
			error[0] = u == null || (!substitute.isEmpty() && !db.users.containsKey(substitute)) ? NOT_FOUND : OK;
			if (error[0] == OK)
			{
				u.outOfOffice = true;
				u.substitute = substitute;
			}
		}
	}
}
