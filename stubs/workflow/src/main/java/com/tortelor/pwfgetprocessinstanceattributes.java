package com.tortelor;

import com.genexus.ModelContext;

/**
 * Stand-in for the workflow engine's procedure pwfgetprocessinstanceattributes: lists the extended
 * attributes of a process instance.
 */
public final class pwfgetprocessinstanceattributes extends WorkflowProcedure
{
	public pwfgetprocessinstanceattributes(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context);
	}

	public void execute(String session, long id, GxObjectCollection[] col, short[] error)
	{
		synchronized (db)
		{
			col[0] = badSession(session, error) ? new GxObjectCollection() : db.attributes.list(db.attributes.instance(id), error);
		}
	}
}
