package com.tortelor;

import com.genexus.ModelContext;
import com.tortelor.WorkflowStore.Instance;

/**
 * Stand-in for the workflow engine's procedure pwfdtsergetprcinstbysub: finds the first process
 * instance with a subject.
 */
public final class pwfdtsergetprcinstbysub extends WorkflowProcedure
{
	public pwfdtsergetprcinstbysub(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, String subject, long[] id, short[] error)
	{
		synchronized (db)
		{
			if (badSession(session, error))
				return;
			error[0] = NOT_FOUND;
			for (Instance pi : db.instances.values())
				if (pi.subject.equals(subject) && error[0] != OK)
				{
					id[0] = pi.id;
					error[0] = OK;
				}
		}
	}
}
